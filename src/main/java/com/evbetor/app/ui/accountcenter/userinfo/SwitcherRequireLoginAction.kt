/*
 * Serves as the dialog's switch-account callback. Through requireLogin, a logged-in tap opens
 * login from the dialog's context, and a logged-out tap opens it from the fragment's.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment
import dialog.SwitchAccountDialog

internal class SwitcherRequireLoginAction(private val fragment: UserInfoFragment, private val target: SwitchAccountDialog) : () -> Unit {
    override fun invoke() {
        fragment.requireLogin(
              TargetLoginAction(target)
        )
    }
}
