package com.velverel.app.ui.accountcernter

/**
 * Reward record click callback that hands a new RewardLogClickAction to runIfLoggedIn.
 */
class RewardLogClickHandler(private val fragment: AccountCenterFragment): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(RewardLogClickAction(fragment))
    }
}
