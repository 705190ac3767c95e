package com.evbetor.app.ui

import app.model.UserNotification

/**
 * Pushes each received badge notification into the owner's badge subject.
 */
internal class RequestUserBadgeSubscriber(private val owner: MainViewModel) : (UserNotification) -> Unit {
    override fun invoke(badge: UserNotification) {
        owner.userBadgeSubject.onNext(badge)
    }
}
