package com.evbetor.app.ui.reader.dialog

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.common.RxFunctionWrapper
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.subjects.c_2
import app.model.UserInfo

/**
 * Loads subscription info for one chapter of one book. It is requested again on every user
 * emission, so subscriptionSubject follows changes to the account.
 */
class SubscribeViewModel(
    val bookId: Int,
    val chapterIndex: Int,
    val userRepository: UserRepository,
    val bookRepository: BookDataRepository,
) : a_2(2) {
    val userInfoSubject: c_2<Any> = s_2.m("create(...)")
    val subscriptionSubject: c_2<Any> = s_2.m("create(...)")

    fun requestUserInfo() {
        val user = userRepository.rxUser()
        val onUserInfo: (UserInfo) -> Unit = { requestSubscriptionInfo() }
        val doOnUser = RxFunctionWrapper(25, onUserInfo)
        val onComplete = io.reactivex.internal.functions.c_2.d
        a(p_2(user, doOnUser, onComplete).subscribe())
    }

    /**
     * Each call adds a new subscription, and results reach subscriptionSubject in the order they
     * arrive.
     */
    fun requestSubscriptionInfo() {
        val subscriptionInfo = bookRepository.getSubscriptionInfo(bookId, chapterIndex)
        val onSubscriptionInfo: (Any) -> Unit = {
            subscriptionSubject.onNext(it)
        }
        val doOnSuccess = RxFunctionWrapper(26, onSubscriptionInfo)
        a(
            io.reactivex.internal.operators.single.d_2(subscriptionInfo, doOnSuccess, 1).subscribe()
        )
    }

}
