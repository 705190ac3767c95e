/*
 * Loads the signed-in user and then the buy info for one chapter of one book, pushing each into a
 * subject the dialog observes. Each user emission starts a new buy-info request.
 */
package com.evbetor.app.ui.reader.dialog

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.common.RxFunctionWrapper
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.functions.Functions
import ae.BookBuyInfo
import app.model.UserInfo

class SubscribeViewModel(
    val bookId: Int,
    val chapterIndex: Int,
    val userRepository: UserRepository,
    val bookRepository: BookDataRepository,
) : a_2(2) {
    // A behaviour subject: the user may arrive before the dialog's onCreate subscribes to it.
    val userInfoSubject: BehaviorSubject<UserInfo> = BehaviorSubject.create()
    /**
     * A publish subject, so only observers that have already subscribed receive the buy info.
     */
    val subscriptionSubject: PublishSubject<BookBuyInfo> = PublishSubject.create()

    fun requestUserInfo() {
        val user = userRepository.rxUser()
        // Each user emission triggers another getSubscriptionInfo call, so a user update fetches
        // the buy info again.
        val onUserInfo: (Any) -> Unit = { userInfoSubject.onNext(it as UserInfo); requestSubscriptionInfo() }
        val doOnUser = RxFunctionWrapper(25, onUserInfo)
        val onComplete = Functions.EMPTY_ACTION
        a(user.doOnNext(doOnUser).doOnComplete(onComplete).subscribe())
    }

    fun requestSubscriptionInfo() {
        val subscriptionInfo = bookRepository.getSubscriptionInfo(bookId, chapterIndex)
        val onSubscriptionInfo: (Any) -> Unit = {
            subscriptionSubject.onNext(it as BookBuyInfo)
        }
        val doOnSuccess = RxFunctionWrapper(26, onSubscriptionInfo)
        // The empty error handler drops failures, so a failed request sends nothing to
        // subscriptionSubject.
        a(
            subscriptionInfo.doOnSuccess(doOnSuccess).subscribe({}, {})
        )
    }

}
