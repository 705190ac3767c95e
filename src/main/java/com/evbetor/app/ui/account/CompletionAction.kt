package com.evbetor.app.ui.account

import io.reactivex.functions.Action

// Action 0 reports a sent SMS code, any other value signals a successful bind
class CompletionAction(val viewModel: BindPhoneViewModel, val action: Int) : Action {
    /**
     * Runs only when the observed request completes without error.
     */
    override fun run() {
        when (action) {
            0 -> viewModel.messages.onNext("短信验证码发送成功")
            else -> viewModel.refreshSignal.onNext(Any())
        }
    }
}
