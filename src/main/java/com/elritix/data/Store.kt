package com.elritix.data

import android.content.pm.PackageManager
import com.facebook.appevents.l_2
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import com.velverel.app.ui.EvbetorApp
import com.velverel.app.ui.bookstore.BookStoreDelegate
import com.elritix.data.cache.KeyValueCache
import com.elritix.data.database.LocalProvider
import com.elritix.data.network.ApiClient
import com.elritix.data.network.RemoteProvider
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.disposables.a_2
import io.reactivex.internal.functions.c_2
import io.reactivex.internal.operators.flowable.g0_2
import io.reactivex.internal.operators.flowable.l0_2
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.flowable.y0_2
import app.model.UserInfo
import schedulers.SchedulerProvider
import java.util.concurrent.TimeUnit

/**
 * Property initializers and init blocks run in source order. The second init block can therefore
 * read database, cache and api, while the first runs before they exist.
 */
class Store(context: EvbetorApp, config: StoreConfig) {

    val disposables = a_2()

    // Publishes the app version and device information shared by outgoing requests.
    init {
        val ua = config.ua
        val channel = config.channel
        val deviceId = config.deviceId
        val lang = config.lang
        val timezone = config.timezone
        val operatorInfo = config.operatorInfo
        // If the package lookup fails, the version is left unassigned and the values below are
        // still set.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
            // A null versionName is stored as an empty string.
            l_2.c = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        l_2.a = ua
        l_2.b = channel
        l_2.d = deviceId
        l_2.e = lang
        l_2.h = timezone
        l_2.i = operatorInfo
    }

    /**
     * Reads 0 while no balance info is held.
     */
    val balance: Int get() = balanceInfo?.balance ?: 0

    val database = LocalProvider(MultiTypeHandler(context))

    val cache = BookStoreDelegate(KeyValueCache(context))

    val api = RemoteProvider(ApiClient())

    var tokenState: Int = 0

    var token: String? = null

    var balanceInfo: UserInfo? = null

    init {
        // Follows the logged-in user and registers the token expiry callback.
        val loginUser = database.getLoginUser()
        // Opcode 2 is handled in RxFunctionWrapper.accept, so the callback's return value is
        // dropped.
        val tokenConsumer = RxFunctionWrapper(2, ListenUpTokenDisposable(this))
        val emptyAction = c_2.d
        val userUpdates = p_2(loginUser, tokenConsumer, emptyAction)
        val tokenDisposable = g0_2(userUpdates).g()
        val exceptionTransform = ExceptionTransform.instance
        // Both the expiry registration and the login-user subscription are kept in disposables.
        disposables.d(ExceptionTransform.registerExpiredCallback(ListenUpTokenExpired(this)), tokenDisposable)

        // Balance refresh requests are filtered, timed on a scheduler and handed to the transformer.
        val events = AdsConfigTransform.instance
        val balanceEvents = AdsConfigTransform.observe("refresh_balance", ListenUpBalanceRefreshSubscribe(this))
        // Opcode 3 appears in neither when list of RxFunctionWrapper, and test does not read the
        // opcode.
        val balanceFilter = RxFunctionWrapper(3, ListenUpBalanceRefreshFilter)
        val filteredEvents = l0_2(balanceEvents, balanceFilter, 2)
        val unit = TimeUnit.SECONDS
        val scheduler = SchedulerProvider.timerScheduler
        c_2.b(unit, "unit is null")
        c_2.b(scheduler, "scheduler is null")
        val timedEvents = y0_2(filteredEvents, unit, scheduler)
        disposables.b(BalanceRefreshTransformer(this).transform(timedEvents).d())
    }

    fun clearBalanceRefresh() {
        // Without balance info this does nothing, and the "refresh_balance" key is left as it is.
        if (balanceInfo != null) {
            AdsConfigTransform.clear("refresh_balance")
        }
    }
}
