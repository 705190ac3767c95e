/*
 * Opens the login screen from the switch-account dialog's context; SwitcherRequireLoginAction runs
 * it for logged-in users.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.evbetor.app.ui.authorization.LoginActivity

import dialog.SwitchAccountDialog

internal class TargetLoginAction(private val target: SwitchAccountDialog) : () -> Unit {
    override fun invoke() {
        LoginActivity.start(
                target.context
        )
    }
}
