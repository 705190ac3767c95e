package com.velverel.app.ui.accountcenter

import app.model.UserInfo
import com.evbetor.app.data.PreferenceManager

/**
 * Records when the user was last fetched from the server, under the key syncUserIfNeeded reads.
 * The fetched user reaches the page through the repository's stored-user stream.
 */
internal class FetchUserHandler(
    private val viewModel: AccountCenterViewModel
) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        PreferenceManager.mPreferences.edit()
            .putLong("user" + user.id + "_update_time", System.currentTimeMillis())
            .apply()
    }
}
