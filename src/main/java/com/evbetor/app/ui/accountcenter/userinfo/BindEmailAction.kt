/*
 * Opens EmailBindActivity in "bind_email" mode from the switch-account dialog's context.
 * requireContext throws if the dialog has no context when the callback runs.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import android.content.Intent

import com.evbetor.app.ui.account.email.EmailBindActivity

import dialog.SwitchAccountDialog

internal class BindEmailAction(private val target: SwitchAccountDialog) : () -> Unit {
    override fun invoke() {
        target.run {
            val context = requireContext()
            val intent = Intent(context, EmailBindActivity::class.java)
            intent.putExtra("TYPE", "bind_email")
            context.startActivity(intent)
        }
    }
}
