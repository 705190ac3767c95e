package com.evbetor.app.ui.authorization

import app.model.UserInfo
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AuthDataRepository
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/** Holds the accounts signed in on this device before, for the login-history dialog. */
class LoginHistoryViewModel(val repo: AuthDataRepository) : a_2(2) {
    val subject = BehaviorSubject.create<List<UserInfo>>()

    fun addDisposable(disposable: Disposable) = a(disposable)
}
