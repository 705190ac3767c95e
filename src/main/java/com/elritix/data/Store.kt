package com.elritix.data

import android.content.pm.PackageManager
import android.content.Context
import com.elritix.data.cache.CacheStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.LocalProvider
import com.elritix.data.network.ApiClient
import com.elritix.data.network.RemoteProvider
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ExceptionTransform
import com.facebook.appevents.l_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableDebounceTimed
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.schedulers.Schedulers
import app.model.UserInfo
import java.util.concurrent.TimeUnit

/**
 * Property initializers and init blocks run in source order. The second init block can therefore
 * read database, cache and api, while the first runs before they exist.
 */
class Store(context: Context, config: StoreConfig) {

    val disposables = CompositeDisposable()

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

    val database = LocalProvider(DatabaseHolder(context))

    val cache = CacheStore(CacheClient(context))

    val api = RemoteProvider(ApiClient())

    /** The signed-in account's login row, profile and flags. */
    val user = LoginStore(this)

    /** The QQ group and e-mail address the server sent at login. */
    val mail = ContactStore(cache)

    var tokenState: Int = 0

    var token: String? = null

    var balanceInfo: UserInfo? = null

    init {
        // Until a logged-in user is read, requests go out as a guest's, with an empty token, as
        // they do after a login expiry.
        api.setToken("")
        // Follows the logged-in user and registers the token expiry callback.
        val loginUser = database.getLoginUser()
        // Opcode 2 is handled in RxFunctionWrapper.accept, so the callback's return value is
        // dropped.
        val tokenConsumer = RxFunctionWrapper(2, TokenDisposableCallback(this))
        val emptyAction = Functions.EMPTY_ACTION
        val userUpdates = loginUser.doOnNext(tokenConsumer).doOnComplete(emptyAction)
        val tokenDisposable = userUpdates.subscribe()
        val exceptionTransform = ExceptionTransform
        // Both the expiry registration and the login-user subscription are kept in disposables.
        disposables.addAll(ExceptionTransform.registerExpiredCallback(TokenExpiredCallback(this)), tokenDisposable)

        // Balance refresh requests are filtered, timed on a scheduler and handed to the transformer.
        val events = AdsConfigTransform
        val balanceEvents = AdsConfigTransform.observe("refresh_balance", BalanceRefreshSubscriber(this))
        // Opcode 3 appears in neither when list of RxFunctionWrapper, and test does not read the
        // opcode.
        val balanceFilter = RxFunctionWrapper(3, ListenUpBalanceRefreshFilter)
        val filteredEvents = FlowableFilter(balanceEvents, balanceFilter)
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val timedEvents = FlowableDebounceTimed(filteredEvents, 1L, unit, scheduler)
        disposables.add(BalanceRefreshTransformer<Any>(this).refreshFlowable(timedEvents).subscribe())
    }

    /**
     * The logged-in user's id, or 0 while nobody is logged in.
     */
    fun userId(): Int = balanceInfo?.id ?: 0

    fun clearBalanceRefresh() {
        // Without balance info this does nothing, and the "refresh_balance" key is left as it is.
        if (balanceInfo != null) {
            AdsConfigTransform.markUpdated("refresh_balance")
        }
    }
}
