/*
 * Holds the repository and three subjects: nicknameSubject replays its latest UserInfo to new
 * subscribers, while resultSubject and errorSubject reach only those already subscribed.
 */
package com.velverel.app.ui.accountcenter.nickname

import app.model.UserInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import state.ResourceStatus
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserDataRepository as UserRepository

class NicknameViewModel(val repository: UserRepository) : a_2(2) {
    val nicknameSubject = BehaviorSubject.create<UserInfo>()
    val resultSubject = PublishSubject.create<String>()
    val errorSubject = PublishSubject.create<ResourceStatus>()
}
