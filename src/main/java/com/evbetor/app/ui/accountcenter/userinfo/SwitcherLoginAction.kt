/*
 * Opens the login screen; used when the change-user row is tapped while logged out.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.evbetor.app.ui.authorization.LoginActivity

internal class SwitcherLoginAction(private val fragment: com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment) : () -> Unit {
    override fun invoke() {
        LoginActivity.start(fragment.context)
    }
}
