/*
 * Sends a guest to login, and sends a logged-in user who is not yet VIP to the VIP screen for a
 * result under request code 1006; a current VIP's tap does nothing.
 */
package com.evbetor.app.ui.bookdetail

import com.evbetor.app.ui.authorization.LoginActivity
import com.velverel.app.ui.vip.UserVIPActivity
import app.data.util.ServiceLocator

internal class VipCardAction(private val activity: BookDetailActivity) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        if (ServiceLocator.currentUserId() > 0) {
            if (!activity.isVip) {
                activity.startActivityForResult(
                    UserVIPActivity.createIntent(
                        activity
                    ), 1006
                )
            }
        } else {
            LoginActivity.start(activity)
        }
    }
}
