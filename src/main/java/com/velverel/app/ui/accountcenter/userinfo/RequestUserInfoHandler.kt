/*
 * Marks user info as requested and then publishes the user, so the flag is already set when
 * subscribers see it.
 */
package com.velverel.app.ui.accountcenter.userinfo

import app.model.UserInfo

internal class RequestUserInfoHandler(private val viewModel: UserInfoViewModel) :
    Function1<UserInfo, Unit> {
    override fun invoke(t: UserInfo) {
        viewModel.userInfoRequested = true
        viewModel.userInfoSubject.onNext(t)
    }
}
