/*
 * An RxJava Action that, when run, pushes an event onto one of the view model's subjects, chosen
 * by type.
 */
package com.evbetor.app.ui.account

import io.reactivex.functions.Action

class AccountNotifyTask(
    val viewModel: AccountViewModel,
    val type: Int
) :
    Action {
    override fun run() {
        // Type 0 emits the fixed message to smsCodeSentSubject; any other value emits a fresh
        // object to bindResultSubject.
        when (this.type) {
            0 -> {
                viewModel.smsCodeSentSubject.onNext("短信验证码发送成功")
            }
            else -> {
                viewModel.bindResultSubject.onNext(Any())
            }
        }
    }


}
