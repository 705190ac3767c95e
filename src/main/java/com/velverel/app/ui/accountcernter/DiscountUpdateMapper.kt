package com.velverel.app.ui.accountcernter

import listener.ActionListener

class DiscountUpdateMapper(
    viewModel: DiscountInfoViewModel,
) : (Int) -> ActionListener {

    /**
     * Every call throws NullPointerException, whatever Int it receives.
     */
    override fun invoke(p1: Int): ActionListener =
        throw NullPointerException()
}
