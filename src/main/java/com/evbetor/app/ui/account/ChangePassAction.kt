package com.evbetor.app.ui.account

import io.reactivex.functions.Action

// Action 0 reports a sent SMS code, any other value signals a changed password
class ChangePassAction(val viewModel: ChangePassViewModel, val action: Int) : Action {
    /**
     * Runs only when the observed request completes without error.
     */
    override fun run() {
        when (action) {
            0 -> viewModel.smsCodeSentSubject.onNext("短信验证码发送成功")
            else -> viewModel.bindResultSubject.onNext(Any())
        }
    }
}
