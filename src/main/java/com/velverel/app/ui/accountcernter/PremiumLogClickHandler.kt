package com.velverel.app.ui.accountcernter

/**
 * Premium record click callback that hands a new PremiumLogClickAction to runIfLoggedIn.
 */
class PremiumLogClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(PremiumLogClickAction(fragment))
    }
}
