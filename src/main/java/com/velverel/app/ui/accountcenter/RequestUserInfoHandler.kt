package com.velverel.app.ui.accountcenter

import app.model.UserInfo

/**
 * Passes each stored user from the repository's stream on to userSubject unchanged.
 */
internal class RequestUserInfoHandler(
    private val viewModel: AccountCenterViewModel
) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        viewModel.userSubject.onNext(user)
    }
}
