package com.evbetor.app.ui.bookdetail

import app.data.util.ServiceLocator
import navigation.CouponNavigator

/**
 * Reward dialog opens only for a positive current user id; otherwise the login dialog is shown.
 */
internal class FanRankClickAction(private val activity: BookDetailActivity) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        val starter: () -> Unit = FanRankRewardAction(activity)
        // Only a logged-in user may send a reward; others are asked to log in first.
        if (ServiceLocator.currentUserId() > 0) {
            starter()
        } else {
            CouponNavigator.showLoginDialog(activity.supportFragmentManager, null)
        }
    }
}
