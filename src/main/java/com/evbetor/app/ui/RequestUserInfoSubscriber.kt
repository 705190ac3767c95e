package com.evbetor.app.ui

import app.model.UserInfo

/**
 * Pushes each received user info into the owner's user info subject.
 */
internal class RequestUserInfoSubscriber(private val owner: MainViewModel) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        owner.userInfoSubject.onNext(userInfo)
    }
}
