package com.evbetor.app.ui

import app.data.util.ServiceLocator
import app.model.UserInfo
import app.model.UserNotification
import app.resource.ComponentResource
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The main screen's view model, shared by its tabs through the activity: the signed-in user, the
 * user-centre badges and the daily version check. UserInfoViewModel.java is a shorter copy of it.
 */
class MainViewModel : a_2() {
    val userRepository: UserDataRepository = ServiceLocator.provideUserRepository()
    val settingsStore: SystemDataRepository = ServiceLocator.provideSystemDataRepository()

    val userInfoSubject: PublishSubject<UserInfo> = PublishSubject.create()
    val userBadgeSubject: PublishSubject<UserNotification> = PublishSubject.create()
    val updateSubject: PublishSubject<ComponentResource> = PublishSubject.create()

    /** The badges under the name the tabs read them by. */
    val pendingSubject: PublishSubject<UserNotification> get() = userBadgeSubject

    val updateState: Observable<ComponentResource> get() = updateSubject

    init {
        // The user is followed for the whole life of the view model.
        a(userRepository.rxUser().subscribe(RequestUserInfoSubscriber(this), Throwable::printStackTrace))
    }

    /** Each call adds a request; all are released in onCleared. */
    fun requestUserBadge() {
        a(userRepository.getUserBadge().subscribe(RequestUserBadgeSubscriber(this), Throwable::printStackTrace))
    }

    fun requestUpdate() {
        a(settingsStore.checkUpdateNew().map(RequestUpdateMapper)
            .subscribe(RequestUpdateSubscriber(this), Throwable::printStackTrace))
    }

    fun refresh() {
        requestUserBadge()
    }

    fun dispose() {
        b()
    }

    public override fun onCleared() {
        super.onCleared()
    }
}
