/*
 * Republishes each loaded list of history users on historyUsersSubject, which hands its latest
 * value to new subscribers.
 */
package com.velverel.app.ui.accountcenter.userinfo

import app.model.UserInfo

internal class ObserveHistoryUserHandler(private val viewModel: UserInfoViewModel) :
    Function1<List<UserInfo>, Unit> {
    override fun invoke(it: List<UserInfo>) {
        viewModel.historyUsersSubject.onNext(it)
    }
}
