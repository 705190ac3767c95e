package com.velverel.app.ui.accountcernter

/**
 * Recharge click callback that hands a new RechargeClickAction to runIfLoggedIn.
 */
class RechargeClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(RechargeClickAction(fragment))
    }
}
