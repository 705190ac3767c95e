package com.velverel.app.ui.accountcernter

/**
 * VIP click callback that hands a new VipClickAction to runIfLoggedIn.
 */
class VipClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(VipClickAction(fragment))
    }
}
