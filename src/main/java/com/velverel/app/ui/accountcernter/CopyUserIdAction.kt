/*
 * Copies the user's id to the clipboard as text, then passes the copy message string to y_2.m.
 */
package com.velverel.app.ui.accountcernter

import android.text.ClipboardManager
import androidx.credentials.y_2
import app.model.UserInfo
import net.lorrefen.sxyd.app.R

class CopyUserIdAction(
    private val fragment: AccountCenterFragment,
    private val user: UserInfo,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        // An id of 123 becomes the clipboard text "123".
        val userIdKey: String = user.id.toString()
        val manager: ClipboardManager =
            fragment.requireContext().getSystemService("clipboard") as ClipboardManager
        manager.setText(userIdKey)

        y_2.m(fragment.requireContext(), fragment.getString(R.string.message_copy))
    }
}
