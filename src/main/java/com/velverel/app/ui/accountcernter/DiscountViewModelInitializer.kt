/*
 * Factory whose every invoke creates a new DiscountInfoViewModel, aliased here as
 * DiscountInfoPresenter, with no arguments.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.accountcenter.DiscountInfoViewModel as DiscountInfoPresenter

object DiscountViewModelInitializer : () -> DiscountInfoPresenter {

    override fun invoke(): DiscountInfoPresenter = DiscountInfoPresenter()
}
