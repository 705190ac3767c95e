package com.evbetor.app.ui.bookdetail

import app.data.util.ServiceLocator
import com.evbetor.app.ui.authorization.LoginActivity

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
            LoginActivity.start(activity)
        }
    }
}
