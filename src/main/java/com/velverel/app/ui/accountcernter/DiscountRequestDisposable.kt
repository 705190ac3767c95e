package com.velverel.app.ui.accountcernter

import app.model.DiscountActionEvent

class DiscountRequestDisposable(
    viewModel: DiscountInfoViewModel,
) : (DiscountActionEvent) -> Unit {

    /**
     * Every call throws NullPointerException, whatever event it receives.
     */
    override fun invoke(p1: DiscountActionEvent) {
        throw NullPointerException()
    }
}
