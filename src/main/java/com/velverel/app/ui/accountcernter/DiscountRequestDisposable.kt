/*
 * Callback type that accepts each DiscountActionEvent and is built with a DiscountInfoViewModel as
 * its constructor argument.
 */
package com.velverel.app.ui.accountcernter

import app.model.DiscountActionEvent
import com.velverel.app.ui.accountcenter.DiscountInfoViewModel

class DiscountRequestDisposable(
    viewModel: DiscountInfoViewModel,
) : (DiscountActionEvent) -> Unit {

    override fun invoke(p1: DiscountActionEvent) {
        throw NullPointerException()
    }
}
