/*
 * Account-center view model that wires its repositories into three PublishSubjects at
 * construction. It subscribes to the user stream, to balance requests pushed into balanceSubject
 * (filtered, then mapped to completables), and to act operation 19. fetchUser loads user info
 * once. syncUserIfNeeded always requests a balance refresh, and fetches the user only when the
 * stored update time is stale.
 */
package com.velverel.app.ui.accountcenter

import app.model.ActResponse
import app.model.UserInfo
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import com.evbetor.app.data.PreferenceManager
import com.elritix.data.ActDataRepository
import com.elritix.data.UserDataRepository as UserRepository
import app.data.util.ServiceLocator
import com.velverel.app.ui.accountcenter.Function1Adapter as RxFunctionAdapter
import java.util.Calendar
import java.util.Locale

class AccountCenterViewModel(
    val repository: UserRepository,
    actRepository: ActDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    /**
     * PublishSubjects replay nothing, so observers attached late miss earlier values.
     */
    val userSubject = PublishSubject.create<UserInfo>()
    val balanceSubject = PublishSubject.create<Int>()
    val actSubject = PublishSubject.create<ActResponse>()

    init {
        val userSource = repository.rxUser()
        val userInfoHandler = RxFunctionAdapter(6, RequestUserInfoHandler(this))
        a(
            userSource.doOnNext(
                userInfoHandler,
            ).doOnComplete(
                Functions.EMPTY_ACTION
            ).subscribe()
        )
        val balanceCheck = RxFunctionAdapter(4, ObserveBalanceActionCheck(this))
        val balanceSource =
            balanceSubject.filter(balanceCheck)
        val balanceMapper = RxFunctionAdapter(5, ObserveBalanceActionMapper(this))
        // Each accepted balance value starts its own completable, and these may run concurrently.
        a(balanceSource.flatMapCompletable(balanceMapper).subscribe())
        val actSource = actRepository.requestActOperation(19)
        a(
            actSource.subscribe(
                RxFunctionAdapter(1, ActOperationHandler(this)),
                RxFunctionAdapter(2, ActOperationErrorHandler),
            )
        )
    }

    fun fetchUser() {
        val source = repository.getUserInfo()
        val userHandler = RxFunctionAdapter(3, FetchUserHandler(this))
        // Both callbacks are empty, so errors are swallowed and results surface only through the
        // doOnSuccess handler.
        a(source.doOnSuccess(userHandler).subscribe({ }, { }))
    }

    fun syncUserIfNeeded() {
        // Emitted before the login check, so the balance request happens even with no user.
        balanceSubject.onNext(1)
        if (ServiceLocator.getUserId() > 0) {
            val uid = ServiceLocator.getUserId()
            // For uid 42 the key is "user42_update_time". A missing stamp reads 0, which is 24
            // hours or more from now, so the first call fetches. This method never writes the
            // stamp.
            val lastTime = PreferenceManager.mPreferences.getLong(
                "user" + uid + "_update_time",
                0L
            )
            var needFetchUser = false
            // abs also treats a stored time more than a day in the future as stale.
            if (Math.abs(lastTime - System.currentTimeMillis()) >= 24 * 60 * 60 * 1000) {
                needFetchUser = true
            } else {
                val lastDate = Calendar.getInstance(Locale.CHINA).apply {
                    timeInMillis = lastTime
                }
                val currentDate = Calendar.getInstance(Locale.CHINA)
                // Within 24 hours, a changed day of month still counts as stale: stored at 23:50
                // and now 00:10 triggers a fetch.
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
