package com.evbetor.app.ui.premium

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.common.RxDispatcher
import com.evbetor.app.ui.common.RxFunctionWrapper
import com.elritix.data.AccountDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.h_2
import io.reactivex.subjects.c_2
import app.model.UserInfo

/**
 * Holds three subjects for the screen: the premium list, the signed-in user's older premium log,
 * and user info.
 */
class PremiumViewModel(val userRepository: UserRepository,
                       val premiumRepository: AccountDataRepository) : a_2(2) {

    val premiumListSubject: c_2<Any> = s_2.m("create(...)")
    /**
     * Becomes true once any premium list has arrived, so later user emissions stop asking for the
     * list again.
     */
    var premiumLoaded = false
    val oldPremiumListSubject: c_2<Any> = s_2.m("create(...)")
    val userInfoSubject: c_2<Any> = s_2.m("create(...)")


    /**
     * Asks for the first page right away. Each user emission asks for it again only while
     * premiumLoaded is still false, and always asks for that user's older log.
     */
    fun requestUserInfo() {
        requestPremiumList(0)
        val user = userRepository.rxUser()
        val onUserInfo: (UserInfo) -> Unit = { userInfo ->
            if (!premiumLoaded) requestPremiumList(0)
            requestOldPremiumList(userInfo.id)
        }
        val doOnUser = RxFunctionWrapper(24, onUserInfo)
        val onComplete = io.reactivex.internal.functions.c_2.d
        a(p_2(user, doOnUser, onComplete).subscribe())
    }

    fun requestOldPremiumList(userId: Int) {
        val oldPremiumLog = premiumRepository.listOldPremiumLog(userId)
        // A null result becomes an empty list, so subscribers always receive a list.
        val toList: (List<Any>?) -> List<Any> = { list -> list ?: emptyList() }
        val mapped = e_2(oldPremiumLog, RxFunctionWrapper(20, toList), 2)
        val withFallback = h_2(mapped, RxDispatcher(1), null)
        val onOldPremiumList: (List<Any>) -> Unit = {
            oldPremiumListSubject.onNext(it)
        }
        val subscription = io.reactivex.internal.operators.single.d_2(
            withFallback,
            RxFunctionWrapper(21, onOldPremiumList),
            1
        ).subscribe()
        disposables.add(subscription)
    }

    fun requestPremiumList(offset: Int) {
        val premiumLog = premiumRepository.listPremiumLog(offset)
        val toList: (List<Any>?) -> List<Any> = { list -> list ?: emptyList() }
        val mapped = e_2(premiumLog, RxFunctionWrapper(22, toList), 2)
        val withFallback = h_2(mapped, RxDispatcher(2), null)
        val onPremiumList: (List<Any>) -> Unit = {
            premiumLoaded = true
            premiumListSubject.onNext(it)
        }
        val subscription = io.reactivex.internal.operators.single.d_2(
            withFallback,
            RxFunctionWrapper(23, onPremiumList),
            1
        ).subscribe()
        disposables.add(subscription)
    }

}
