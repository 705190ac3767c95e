/*
 * Opens BindPhoneActivity only while the user's mobile is empty, so a bound number makes the tap a
 * no-op. mUser must already be set by the fragment's user stream.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment
import com.evbetor.app.ui.account.BindPhoneActivity

import launcher.ActivityLauncher

internal class BindPhoneClickAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.mUser.mobile.isEmpty()) {
            ActivityLauncher.start(
                    fragment.context,
                    BindPhoneActivity::class.java
            )
        }
    }
}
