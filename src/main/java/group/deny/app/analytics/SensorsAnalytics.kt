/*
 * Sends named analytics events with JSON properties to the Sensors Data SDK through the
 * SensorsAnalytics singleton. Each track method builds a JSONObject and passes it to trackEvent.
 * Until initAnalytics has set sensorsApi, trackEvent holds events in pendingEvents; after that it
 * sends them straight to the SDK. initAnalytics must run once to configure the SDK, set the user
 * identity and replay the queue. A purchase is reported through two calls that share
 * pendingPurchase: the start call stores the properties and the result call adds to them and sends
 * them again.
 */
package group.deny.app.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.data.util.ServiceLocator
import androidx.work.OneTimeWorkRequest
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object SensorsAnalytics {
    // 初始化完成前产生的事件，初始化后统一上报
    val pendingEvents = LinkedHashMap<String, JSONObject>()
    /**
     * Null until initAnalytics runs. While it is null, loginByUserId and
     * putPushEnableAndAllowTrack do nothing.
     */
    var sensorsApi: SensorsDataAPI? = null
    /**
     * Holds only one purchase at a time. A new start call overwrites it, and the result call
     * clears it.
     */
    var pendingPurchase: JSONObject? = null
    fun trackEvent(eventName: String, properties: JSONObject) {
        // The SDK's track returns Unit, so the elvis branch runs only when sensorsApi is null.
        sensorsApi?.track(eventName, properties) ?: run { pendingEvents[eventName] = properties }
    }

    fun trackRegister(loginType: String, errorCode: String?, success: Boolean) {
        val properties = JSONObject().apply {
            put("login_type", loginType)
            put("success", success)
            errorCode?.let { put("error_code", it) }
        }
        trackEvent("register", properties)
    }

    fun trackLogin(loginType: String, errorCode: String?, success: Boolean) {
        val properties = JSONObject().apply {
            put("login_type", loginType)
            put("success", success)
            // Login events always carry an empty source_page.
            put("source_page", "")
            errorCode?.let { put("error_code", it) }
        }
        trackEvent("login", properties)
    }

    fun trackStartPurchase(
        coinsValue: Int,
        purchaseValue: Float,
        vouchersValue: Int,
        productId: String,
        purchaseType: String,
        sourcePage: String,
        purchaseMethod: String,
        eventId: String?,
        eventType: String?,
        bookId: String?
    ) {
        // The same object is kept so that trackCompletePurchaseResult can later add the outcome
        // fields and send it as complete_purchase.
        pendingPurchase = JSONObject().apply {
            put("coins_value", coinsValue)
            put("purchase_value", purchaseValue)
            put("vouchers_value", vouchersValue)
            eventId?.let { put("event_id", it) }
            eventType?.let { put("event_type", it) }
            bookId?.let { put("book_id", it) }
            put("product_id", productId)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            put("purchase_method", purchaseMethod)
            // The backslash stops Kotlin string templating, so the key is literally
            // "$is_first_time".
            put("\$is_first_time", true)
        }
        pendingPurchase?.let { trackEvent("start_purchase", it) }
    }

    fun trackRestoredPurchase(
        coinsValue: Int,
        purchaseValue: Float,
        vouchersValue: Int,
        productId: String,
        success: Boolean,
        purchaseMethod: String,
        purchaseType: String,
        sourcePage: String,
        errorCode: String?
    ) {
        val properties = JSONObject().apply {
            put("coins_value", coinsValue)
            put("purchase_value", purchaseValue)
            put("vouchers_value", vouchersValue)
            put("product_id", productId)
            put("success", success)
            // Restored purchases mark is_restore true, while the normal path in
            // trackCompletePurchaseResult marks it false.
            put("is_restore", true)
            put("purchase_method", purchaseMethod)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            errorCode?.let { put("error_code", it) }
            put("\$is_first_time", true)
        }
        trackEvent("complete_purchase", properties)
    }


    fun trackCompletePurchaseResult(errorCode: String?, success: Boolean) {
        // Without an earlier trackStartPurchase, pendingPurchase is null and no complete_purchase
        // event is sent.
        pendingPurchase?.apply {
            put("success", success)
            put("is_restore", false)
            errorCode?.let { put("error_code", it) }
            trackEvent("complete_purchase", this)
            // Clearing it means a second result call for the same purchase sends nothing.
            pendingPurchase = null
        }
    }

    fun trackDeferredDeeplink(type: String, eventMap: LinkedHashMap<String, String?>) {
        val properties = JSONObject().apply {
            // A missing key or a null value becomes an empty string. The ad_act_id field is read
            // from the ndl_act_id key.
            put("campaign_id", eventMap["ndl_campaign_id"] ?: "")
            put("ad_id", eventMap["ndl_ad_id"] ?: "")
            put("adset_id", eventMap["ndl_adset_id"] ?: "")
            put("ad_act_id", eventMap["ndl_act_id"] ?: "")
            put("media_source", eventMap["media_source"] ?: "")
            put("deeplink_type", type)
            put("\$is_first_time", true)
        }
        trackEvent("start_defer_deeplink", properties)
    }

    fun trackReadStart(bookId: String, source: String, sourcePosition: String?, userFirstRead: Boolean) {
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("source_page", source)
            put("user_first_read", userFirstRead)
            sourcePosition?.let { put("source_position", it) }
            put("\$is_first_time", true)
        }
        trackEvent("read_start", properties)
    }

    fun trackShowQuickPurchase(sourcePage: String, bookId: String?, eventId: String?, eventType: String?) {
        val properties = JSONObject().apply {
            put("source_page", sourcePage)
            bookId?.let { put("book_id", it) }
            eventId?.let { put("event_id", it) }
            eventType?.let { put("event_type", it) }
        }
        trackEvent("show_quick_purchase", properties)
    }

    fun trackItemClick(
        indexInGroup: Int,
        indexInPage: Int,
        recommendId: String?,
        page: String,
        rankingType: String?,
        bookId: String,
        rankingId: String? = null,
        traceId: String? = null
    ) {
        val properties = JSONObject().apply {
            put("index_in_group", indexInGroup)
            put("index_in_page", indexInPage)
            recommendId?.let { put("recommend_id", it) }
            put("page", page)
            rankingType?.let { put("ranking_type", it) }
            put("book_id", bookId)
            rankingId?.let { put("ranking_id", it) }
            traceId?.let {
                put("trace_id", it)
                // An empty trace id is still recorded on the event, but no work request is
                // enqueued.
                if (it.isNotEmpty()) {
                    // workDataOf takes vararg pairs, so the map is turned into an array and
                    // spread. The section is stored as its string form.
                    val bookClickWorkerInput = workDataOf(
                        *mapOf(
                            "book_id" to bookId,
                            "page" to page,
                            "section" to ServiceLocator.store.cache.readSection().toString(),
                            "trace_id" to it,
                            "recommend_id" to (recommendId ?: "")
                        ).toList().toTypedArray()
                    )
                    // With APPEND_OR_REPLACE, each click is chained after any pending
                    // BookClickWorker work. If the existing chain has failed or been cancelled, a
                    // new chain starts instead.
                    AppUtils.workManager.beginUniqueWork(
                        "BookClickWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, AppUtils.createWorkRequest(
                            "BookClickWorker", bookClickWorkerInput
                        ) as OneTimeWorkRequest
                    ).enqueue()
                }
            }
        }
        trackEvent("item_click", properties)
    }

    fun loginByUserId(userId: Int) {
        // Unlike trackEvent, a login made before init is not queued; it is simply dropped.
        sensorsApi?.login("sxyd_$userId")
    }

    fun initAnalytics(context: Context, distinctId: String) {
        val config = SAConfigOptions("https://datasink.analytics.example/sa?project=production")
        config.setAutoTrackEventType(11).enableLog(false) // 全埋点事件类型
        config.enableVisualizedAutoTrack(false) // 关闭可视化全埋点
        config.enableJavaScriptBridge(false) // 关闭 JS SDK 数据交互

        SensorsDataAPI.startWithConfigOptions(context, config)
        // From here on, trackEvent sends directly instead of queueing, including during the rest
        // of this method.
        sensorsApi = SensorsDataAPI.sharedInstance()
        // A blank id is replaced by the SDK's anonymous id with the same prefix used for logins.
        // The new id is stored in the user cache under distinct_id.
        if (distinctId.isBlank()) {
            val newDistinctId = "sxyd_" + (sensorsApi?.anonymousId ?: "")
            sensorsApi?.identify(newDistinctId)
            ServiceLocator.provideUserDataRepository().store.cache.putString("distinct_id", newDistinctId)
        } else {
            sensorsApi?.identify(distinctId)
        }
        sensorsApi?.trackFragmentAppViewScreen()
        try {
            val eventProps = JSONObject().apply {
                put("platform_type", "Android")
            }
            // Super properties are attached to every later event, so each one carries
            // platform_type.
            sensorsApi?.registerSuperProperties(eventProps)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Returns an empty object, so it adds no per-event properties.
        sensorsApi?.registerDynamicSuperProperties {
            JSONObject()
        }
        val userId = ServiceLocator.getCurrentUserId()
        // Only a positive user id triggers a login.
        if (userId > 0) {
            loginByUserId(userId)
        }
        try {
            sensorsApi?.trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val properties = JSONObject().apply {
                put(
                    "is_push_enable",
                    NotificationManagerCompat.from(context).areNotificationsEnabled()
                )
            }
            // The notification state is written once here as a user profile property.
            sensorsApi?.profileSet(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The same state is also registered as a super property on the main dispatcher, running
        // right away if already on the main thread.
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
            context.putPushEnableAndAllowTrack()
        }
        // The callback returns true for every event, so no event is filtered out.
        sensorsApi?.setTrackEventCallBack { _, _ ->
            true
        }
        // Queued events are replayed in insertion order, then the map is emptied.
        pendingEvents.forEach { (name, props) ->
            trackEvent(name, props)
        }
        pendingEvents.clear()
    }
}

/** Adds whether the user allows notifications to the properties of every later event. */
fun Context.putPushEnableAndAllowTrack() {
    // The value is read at call time, so calling this again refreshes it for later events.
    SensorsAnalytics.sensorsApi?.registerSuperProperties(
        JSONObject().put("is_push_enable", NotificationManagerCompat.from(this).areNotificationsEnabled())
    )
}
