package com.velverel.app.ui.accountcernter

/**
 * Payment record click callback that defers PaymentLogClickAction to runIfLoggedIn and ignores its
 * Unit argument.
 */
class PaymentLogClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(PaymentLogClickAction(fragment))
    }
}
