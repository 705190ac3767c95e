package com.velverel.app.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import app.util.AppUtils
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.authorization.LoginExpiredCallback
import com.facebook.appevents.l_2

/**
 * The application. It opens the preferences and the data [com.elritix.data.Store] behind
 * [ServiceLocator] before any screen runs, and collects the deep links that arrive before the main
 * screen exists (Facebook app links, AppsFlyer OneLink, Firebase) in [deferredDeeplink], which
 * MainActivity routes by their ddl_type. WorkManager starts through the manifest's startup provider,
 * or on demand from [getWorkManagerConfiguration] where no provider runs (Robolectric).
 */
class EvbetorApp : Application(), Configuration.Provider {

    /** A deferred link waiting for MainActivity; it clears the value once routed. */
    val deferredDeeplink = MutableLiveData<Uri?>()

    /** Hands a Facebook deferred app link (already tagged ddl_type_fb) to [deferredDeeplink]. */
    val binder = DeepLinkBinder()

    /** When the last "00" search was accepted, and how many were, for SearchResultFragment. */
    var startTime = 0L
    var retryCount = 0

    inner class DeepLinkBinder {
        fun handleUri(uri: Uri) {
            deferredDeeplink.postValue(uri)
        }
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        PreferenceManager.mPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
        PreferenceManager.mPreferences2 = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        l_2.e = PreferenceManager.getLanguage("zh-TW")
        ServiceLocator.init(this)
        AppUtils.workManager = WorkManager.getInstance(this)
        AnalyticsHelper.init(this)
        // A token the server calls expired (codes 5003 to 5999) brings up LoginExpiredAlertActivity.
        ExceptionTransform.registerExpiredCallback(LoginExpiredCallback(this))
        PreferenceManager.mPreferences.registerOnSharedPreferenceChangeListener(deepLinkPrefsListener)
        // A sign-in (USER_LOGIN) changes the user: the data reset reschedules sync and starts ads and pop-ups over.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .registerReceiver(app.work.receiver.DataResetReceiver(), android.content.IntentFilter("elritix.intent.action.USER_LOGIN"))
    }

    /** Kept here: the preferences hold their change listeners weakly. */
    private val deepLinkPrefsListener = DeepLinkPrefsListener(this)

    /**
     * An AppsFlyer af_ddl link. A deferred one waits for the main screen; a direct one opens now.
     */
    fun handleDeepLink(link: String, mediaSource: String, isDeferred: Boolean) {
        val uri = Uri.parse(link)
        deferredDeeplink.postValue(uri.buildUpon().appendQueryParameter("ddl_type", "ddl_type_onelink").build())
    }

    /** A OneLink deep_link_value, tagged so that MainActivity routes it as "ddl_onelink". */
    fun handleOneLinkDeepLink(link: String, mediaSource: String, isDeferred: Boolean) {
        val uri = Uri.parse(link).buildUpon().appendQueryParameter("ddl_media_source", mediaSource).build()
        handleDeepLink(uri.toString(), mediaSource, isDeferred)
    }

    /** A Firebase link stored under "deeplink"; MainActivity routes it once per run. */
    fun handleFirebaseDeepLink(link: String) {
        deferredDeeplink.postValue(Uri.parse(link).buildUpon().appendQueryParameter("ddl_type", "ddl_type_firebase").build())
    }

    /** The install channel that the request headers carry. */
    fun updateChannel(channel: String) {
        l_2.b = channel
    }

    companion object {
        lateinit var instance: EvbetorApp
    }
}
