package com.velverel.app.ui.accountcenter.userinfo

import com.elritix.data.UserRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import app.model.UserInfo

class UserInfoViewModel(val repository: UserRepository) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    var userInfoRequested = false
    /**
     * Behavior subjects replay their latest value to new subscribers. Publish subjects deliver
     * only later events, so errors and completions emitted before anyone subscribes are lost.
     */
    val userInfoSubject = BehaviorSubject.create<UserInfo>()!!
    val errorSubject = PublishSubject.create<String>()!!
    val uploadCompleteSubject = PublishSubject.create<Any>()!!
    val avatarFileSubject = BehaviorSubject.create<File>()!!

    val historyUsersSubject = BehaviorSubject.create<List<UserInfo>>()!!
}
