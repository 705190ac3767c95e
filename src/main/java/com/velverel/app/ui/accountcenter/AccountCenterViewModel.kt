package com.velverel.app.ui.accountcenter

import androidx.work.impl.s_2
import com.evbetor.app.data.PreferenceManager
import com.elritix.data.ActDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import app.data.util.ServiceLocator
import java.util.Calendar
import java.util.Locale

class AccountCenterViewModel(
    val repository: UserRepository,
    actRepository: ActDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    val userSubject = s_2.m("create(...)")
    val balanceSubject = s_2.n("create(...)")
    val actSubject = s_2.m("create(...)")

    /**
     * All three pipelines start at construction, before any caller pushes into balanceSubject.
     */
    init {
        val userSource = repository.rxUser()
        val userInfoHandler = RxFunctionAdapter(6, RequestUserInfoHandler(this))
        a(
            io.reactivex.internal.operators.flowable.p_2(
                userSource,
                userInfoHandler,
                io.reactivex.internal.functions.c_2.d
            ).d()
        )
        val balanceCheck = RxFunctionAdapter(4, ObserveBalanceActionCheck(this))
        val balanceSource =
            io.reactivex.internal.operators.observable.n0_2(balanceSubject, balanceCheck, 1)
        val balanceMapper = RxFunctionAdapter(5, ObserveBalanceActionMapper(this))
        a(io.reactivex.internal.operators.observable.r_2(balanceSource, balanceMapper).g())
        // Errors go to ActOperationErrorHandler rather than the success handler.
        val actSource = actRepository.requestActOperation(19)
        a(
            actSource.subscribe(
                RxFunctionAdapter(1, ActOperationHandler(this)),
                RxFunctionAdapter(2, ActOperationErrorHandler),
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        )
    }

    fun fetchUser() {
        val source = repository.getUserInfo()
        val userHandler = RxFunctionAdapter(3, FetchUserHandler(this))
        a(io.reactivex.internal.operators.single.d_2(source, userHandler, 1).f())
    }

    fun syncUserIfNeeded() {
        // Always emits first, even when no user id above zero exists. Only the fetch below is
        // gated on the id.
        balanceSubject.onNext(1)
        if (ServiceLocator.getUserId() > 0) {
            val uid = ServiceLocator.getUserId()
            val lastTime = PreferenceManager.mPreferences.getLong(
                android.support.v4.media.session.a_2.h(uid, "user", "_update_time"),
                0L
            )
            var needFetchUser = false
            // A gap of 24 hours or more in either direction refetches, so a clock moved backwards
            // also counts. A missing key reads 0 and always refetches.
            if (Math.abs(lastTime - System.currentTimeMillis()) >= 24 * 60 * 60 * 1000) {
                needFetchUser = true
            } else {
                // Within 24 hours, a different day of month still refetches. Example: saved at
                // 23:50, now 00:10 the next day.
                val lastDate = Calendar.getInstance(Locale.CHINA).apply {
                    timeInMillis = lastTime
                }
                val currentDate = Calendar.getInstance(Locale.CHINA)
                if (lastDate.get(Calendar.DAY_OF_MONTH) != currentDate.get(Calendar.DAY_OF_MONTH)) {
                    needFetchUser = true
                }
            }
            // 登陆半个小时只获取一次
            if (!needFetchUser && System.currentTimeMillis() - lastTime > 30 * 60 * 1000) {
                needFetchUser = true
            }
            if (needFetchUser) {
                fetchUser()
            }
        }
    }
}
