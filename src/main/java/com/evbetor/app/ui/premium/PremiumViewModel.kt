package com.evbetor.app.ui.premium

import app.model.PremiumItem
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AccountDataRepository
import com.elritix.data.UserRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import model.User
import resource.ComponentStateSuccess

/**
 * Holds three subjects for the screen: the premium list, the signed-in user's older premium log,
 * and user info. A list page arrives as a component resource: loaded rows, "done" (no more rows),
 * or an error.
 */
class PremiumViewModel(val userRepository: UserRepository,
                       val premiumRepository: AccountDataRepository) : a_2(2) {

    val premiumListSubject: PublishSubject<ComponentResource> = PublishSubject.create()
    /**
     * Becomes true once any premium list has arrived, so later user emissions stop asking for the
     * list again.
     */
    var premiumLoaded = false
    val oldPremiumListSubject: PublishSubject<ComponentResource> = PublishSubject.create()
    val userInfoSubject: PublishSubject<User> = PublishSubject.create()


    /**
     * Asks for the first page right away. Each user emission shows the user's premium balances,
     * asks for the list again only while premiumLoaded is still false, and asks for the older log
     * from its start.
     */
    fun requestUserInfo() {
        requestPremiumList(0)
        a(userRepository.rxUser().subscribe({ userInfo ->
            userInfoSubject.onNext(
                User(userInfo.id, userInfo.nick, userInfo.avatarUrl, userInfo.mobile, userInfo.email,
                    userInfo.email.isNotEmpty(), userInfo.premium, userInfo.dedicatedPremium)
            )
            if (!premiumLoaded) requestPremiumList(0)
            requestOldPremiumList(0)
        }, Throwable::printStackTrace))
    }

    fun requestOldPremiumList(offset: Int) {
        disposables.add(page(premiumRepository.listOldPremiumLog(offset), offset).subscribe { it -> oldPremiumListSubject.onNext(it) })
    }

    fun requestPremiumList(offset: Int) {
        disposables.add(page(premiumRepository.listPremiumLog(offset), offset).subscribe { it ->
            premiumLoaded = true
            premiumListSubject.onNext(it)
        })
    }

    /** A page as the list reads it; the first page shows loading while it comes. */
    private fun page(source: Single<List<PremiumItem>>, offset: Int): Single<ComponentResource> =
        source
            .map { ComponentResource(if (it.isEmpty()) ReaderEventType else ComponentStateSuccess, it) }
            .onErrorReturn {
                val error = ExceptionTransform.resolveError(it)
                ComponentResource(ErrorState(error.code, error.desc), null)
            }
            .doOnSubscribe { if (offset == 0) premiumListSubject.onNext(ComponentResource(ComponentStateLoading, null)) }

    /** Drops the requests still running. */
    fun dispose() {
        b()
    }
}
