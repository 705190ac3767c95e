package com.velverel.app.ui.accountcenter.userinfo

import com.elritix.data.UserRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import android.net.Uri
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

    /** The signed-in account, again each time it changes (RequestUserInfoHandler), refreshed once from user.info. */
    fun requestUserInfo() {
        a(repository.rxUser().subscribe(Function1Consumer(0, RequestUserInfoHandler(this)), Function1Consumer(1, BindAvatarErrorHandler(this))))
        reLoadAccount()
    }

    fun reLoadAccount() {
        a(repository.getUserInfo().subscribe({ }, Function1Consumer(1, BindAvatarErrorHandler(this))))
    }

    /** Each avatar file set on avatarFileSubject is uploaded (BindAvatarUploadFunction). */
    fun bindAvatar() {
        a(avatarFileSubject.flatMapCompletable(Function1Consumer(2, BindAvatarUploadFunction(this))).subscribe())
    }

    fun observerHistoryUser() {
        a(repository.listUserHistory().subscribe(Function1Consumer(3, ObserveHistoryUserHandler(this)), Function1Consumer(1, BindAvatarErrorHandler(this))))
    }

    /** The picked image (a file Uri; none when the picker was left) becomes the avatar to upload. */
    fun updateAvatar(uri: Uri?) {
        uri?.path?.let { avatarFileSubject.onNext(File(it)) }
    }
}
