/*
 * Sends the app's analytics events through one singleton: init stores the application,
 * preferences, a Facebook App Events logger and an AnalyticsTracker, and the log methods then send
 * named events with a Bundle, map or JSON object to Facebook, AppsFlyer, the Sensors Data SDK or
 * that tracker. Book and recommendation items are tracked by attaching exposure data or click
 * properties to their views, and book exposures that have a trace id also queue work on one shared
 * unique work chain. The same object also holds general helpers: a navigation intent built from a
 * custom-scheme URI, a style attribute lookup, URI and map builders, and a reflective Unity
 * message call. It also builds Facebook share Bundles whose media are registered as call
 * attachments, and looks up cursor columns while allowing table-prefixed names. Methods that read
 * mFbLogger, mAnalytics or mContext throw UninitializedPropertyAccessException if init has not run
 * yet.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsConstants
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.Utility
import com.facebook.share.internal.CameraEffectJSONUtility
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.velverel.app.ui.EvbetorApp
import com.evbetor.app.data.PreferenceManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.share.internal.ShareInternalUtility as ShareUtils
import group.deny.app.analytics.ItemSensorData
import group.deny.platform_google.AnalyticsTracker
import app.constants.NavigatorConstants
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID
import kotlin.math.roundToInt

@Suppress("ConstPropertyName", "Deprecation", "DEPRECATION")
object AnalyticsHelper {


    lateinit var mFbLogger: AppEventsLogger
    lateinit var mAnalytics: AnalyticsTracker
    lateinit var mContext: EvbetorApp
    lateinit var prefs: SharedPreferences

    /**
     * Sets the loggers up; EvbetorApp.onCreate calls it once, after the preferences are open and
     * before any screen logs.
     */
    fun init(app: EvbetorApp) {
        mContext = app
        prefs = PreferenceManager.mPreferences
        // What the Facebook SDK's own start-up provider does; a second call does nothing.
        FacebookSdk.sdkInitialize(app)
        mFbLogger = AppEventsLogger.newLogger(app)
        mAnalytics = AnalyticsTracker(app)
    }

    /**
     * Each of the five page loggers puts the page number into the event name and sends no
     * parameters, so page 3 gives "page_rank_3"; the Finish and Free names keep their capital
     * letters.
     */
    fun logPageRank(page: Int) {
        mAnalytics.firebaseAnalytics.logEvent("page_rank_$page", null)
    }

    fun logPageNewBook(page: Int) {
        mAnalytics.firebaseAnalytics.logEvent("page_newbook_$page", null)
    }

    fun logPageGenre(page: Int) {
        mAnalytics.firebaseAnalytics.logEvent("page_genre_$page", null)
    }

    fun logPageFinish(page: Int) {
        mAnalytics.firebaseAnalytics.logEvent("page_Finish_$page", null)
    }

    fun logPageFree(page: Int) {
        mAnalytics.firebaseAnalytics.logEvent("page_Free_$page", null)
    }

    @JvmStatic
    fun openNavigation(context: Context, url: String) {
        // setPackage limits the intent to this app, and it carries a custom action plus the
        // default category. An activity of this package must declare a matching filter, or
        // startActivity throws ActivityNotFoundException.
        val intent = Intent("elritix.intent.action.NAVIGATION")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = Uri.Builder()
            .authority(NavigatorConstants.navigatorName)
            .scheme("sxapp")
            .path("act")
            .appendQueryParameter("url", url.trim().toString())
            .build()
        intent.data = uri
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }


    /**
     * Reads attr from the platform style android.R.style.Animation_Activity rather than from the
     * context's theme, and returns -1 when that style does not define it; the TypedArray is
     * recycled right after the read, as the framework requires.
     */
    fun getThemeResourceId(attr: Int, context: Context): Int {
        return context
            .obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            .run {
                getResourceId(0, -1)
                    .also { recycle() }
            }
    }


    // Banner 点击：位置与活动 ID
    fun logBannerClick(position: String, eventId: String) {
        // logBannerClick, logBannerShow, logDialogClick and trackActClick build the same two-key
        // bundle and differ only in the Facebook event name they send.
        mFbLogger.logEvent("event_banner_click", bundleOf(
            "position" to position,
            "event_id" to eventId
        ))
    }

    // Banner 展示：位置与活动 ID
    fun logBannerShow(position: String, eventId: String) {
        mFbLogger.logEvent("event_banner_show", bundleOf(
            "position" to position,
            "event_id" to eventId
        ))
    }

    // 弹窗点击：位置与活动 ID
    @JvmStatic
    fun logDialogClick(position: String, eventId: String) {
        mFbLogger.logEvent("event_dialog_click", bundleOf(
            "position" to position,
            "event_id" to eventId
        ))
    }

    // 活动点击：位置与活动 ID
    @JvmStatic
    fun trackActClick(position: String, eventId: String) {
        mFbLogger.logEvent("event_act_click", bundleOf(
            "position" to position,
            "event_id" to eventId
        ))
    }

    /**
     * An attribution event with its code (11000: a Facebook deferred link, 12000: an AppsFlyer
     * non-organic install) and media source, sent to AppsFlyer.
     */
    fun trackEvent(context: Context, code: String, mediaSource: String) {
        // The code string is used directly as the AppsFlyer event name, and media_source is its
        // only value.
        AppsFlyerLib.getInstance().logEvent(context, code, mapOf("media_source" to mediaSource))
    }


    /**
     * 截断到小数点后 6 位，再四舍五入保留 5 位
     */
    private fun Float.formatTo6(): Double{
        // Multiplying by 1,000,000 and truncating with toLong drops the digits past the sixth
        // decimal, toward zero for negatives; HALF_UP then rounds to five places. For example
        // 1.2345678 gives 1234567, then 1.234567, then 1.23457. The multiplication is done in
        // Float, which keeps only about seven significant digits, so for larger amounts the
        // dropped digits are not exact.
        val temp = BigDecimal( (1000000*this).toLong()/1000000.0).setScale(5, BigDecimal.ROUND_HALF_UP).toDouble()
        return temp
    }

    fun trackBookExposure(view: View, page: String, sensorData: ItemSensorData) {
        val recommendId = sensorData.recommendId
        val rankingType = sensorData.rankingType
        val bookId = sensorData.bookId
        val properties = JSONObject()
        // recommend_id, ranking_type and ranking_scope are put only when present, so a missing one
        // is absent rather than stored as null.
        if (recommendId != null) {
            properties.put("recommend_id", recommendId)
        }
        properties.put("page", page)
        // The exposure id tells the same book apart across rankings: rankingType "weekly" with
        // bookId "42" gives "weekly_42", while no ranking type leaves just the book id.
        val id = if (rankingType != null) {
            properties.put("ranking_type", rankingType)
            "${rankingType}_${bookId}"
        } else {
            bookId
        }
        properties.put("book_id", bookId)
        sensorData.rankingScope?.let {
            properties.put("ranking_scope", it)
        }
        properties.put("index_in_group", sensorData.indexInGroup)
        properties.put("index_in_page", sensorData.indexInPage)
        // This config differs from the one in trackRecommendExposure only in its first argument,
        // 0.75 here and 1 there.
        val config = SAExposureConfig(0.75F, 1.0, false)
        val saExposureData = SAExposureData("item_show", properties, id, config)
        SensorsDataAPI.sharedInstance().addExposureView(view, saExposureData)
        val traceId = sensorData.traceId
        // Only exposures with a non-empty trace id reach the worker; a missing recommend id is
        // sent as an empty string.
        if (traceId.isNotEmpty()) {
            val data = workDataOf(
                Pair("book_id", bookId),
                Pair("page", page),
                Pair("section", sensorData.section),
                Pair("trace_id", traceId),
                Pair("recommend_id", recommendId ?: ""),
            )
            // Every book exposure uses the unique name BookExposeWorker. APPEND_OR_REPLACE queues
            // each request after the pending chain so they run in turn, and starts a fresh chain
            // if the existing one failed or was cancelled. The cast throws ClassCastException if
            // createWorkRequest returns another WorkRequest type. The operation's result future is
            // read but not waited on.
            AppUtils.workManager.enqueueUniqueWork(
                "BookExposeWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                AppUtils.createWorkRequest("BookExposeWorker", data) as OneTimeWorkRequest
            ).result
        }
    }

    /**
     * Gives the view the book's properties, so the tracker's click event on it says which book,
     * where: the counterpart of [trackBookExposure].
     */
    fun trackBookClick(view: View, page: String, sensorData: ItemSensorData) {
        // The keys match those of trackBookExposure, and optional values are left out instead of
        // being put as null.
        val properties = JSONObject()
        sensorData.recommendId?.let { properties.put("recommend_id", it) }
        properties.put("page", page)
        sensorData.rankingType?.let { properties.put("ranking_type", it) }
        sensorData.rankingScope?.let { properties.put("ranking_scope", it) }
        properties.put("book_id", sensorData.bookId)
        properties.put("index_in_group", sensorData.indexInGroup)
        properties.put("index_in_page", sensorData.indexInPage)
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties)
    }

    /**
     * Unlike book exposures, nothing is tracked when the item has no recommend id, and no work is
     * queued. The id joins page, recommend id and index: "home", "r7" and 2 give "home_r7_2", so
     * the same recommendation at two indexes gets two ids.
     */
    fun trackRecommendExposure(view: View, page: String, sensorData: ItemSensorData) {
        val recommendId = sensorData.recommendId ?: return
        val properties = JSONObject()
        properties.put("recommend_id", recommendId)
        properties.put("page", page)
        val recommendIndex = sensorData.recommendIndex
        properties.put("index_in_page", recommendIndex)
        val config = SAExposureConfig(1F, 1.0, false)
        val id = "${page}_${recommendId}_${recommendIndex}"
        val saExposureData = SAExposureData("recommend_show", properties, id, config)
        SensorsDataAPI.sharedInstance().addExposureView(view, saExposureData)
    }

    /**
     * Each of the three home-page loggers sends one event name with no parameters to both Facebook
     * and the AnalyticsTracker.
     */
    fun logHomeRecommendMore() {
        mFbLogger.logEvent("home_recommend_more")
        mAnalytics.logEvent("home_recommend_more")
    }

    fun logHomeGuessClick() {
        mFbLogger.logEvent("home_guess_click")
        mAnalytics.logEvent("home_guess_click")
    }

    fun logHomeRecommendClick() {
        mFbLogger.logEvent("home_recommend_click")
        mAnalytics.logEvent("home_recommend_click")
    }

    /**
     * Log a purchase with Facebook App Events, AppsFlyer and analytics.
     */
    fun logPurchase(purchaseAmount: Float, currency: String, bookId: String) {
        // Facebook and AppsFlyer get the amount rounded to a whole number, so 4.99 becomes 5,
        // while the last event gets 4.99 through formatTo6. roundToInt throws
        // IllegalArgumentException for NaN before anything is sent.
        val amount = BigDecimal(purchaseAmount.roundToInt())
        // A blank currency falls back to USD for all three events. A non-blank value that is not
        // an ISO 4217 code makes Currency.getInstance throw before any event is logged.
        val fbcurrency = currency.takeUnless { it.isNullOrBlank() } ?: "USD"
        val fbLogger = mFbLogger
        val fbCurrencyInstance = Currency.getInstance(fbcurrency)
        val bundle = bundleOf(
            Pair(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product"),
            Pair(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId)
        )

        val loggerImpl = fbLogger
        // 记录失败时交给崩溃保护处理，不向外抛出
        if (!CrashShieldHandler.isObjectCrashing(loggerImpl)) {
            // An exception here is handed to CrashShieldHandler. The Facebook purchase is then skipped,
            // but the AppsFlyer and analytics events are still sent.
            try {
                loggerImpl.logPurchase(amount, fbCurrencyInstance, bundle)
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, loggerImpl)
            }
        }
        // AppsFlyer's revenue is the same rounded BigDecimal, under the literal key af_revenue,
        // and its currency is the code after the USD fallback.
        val afmap = mutableMapOf<String, Any>()
        afmap["af_revenue"] = amount
        afmap[AFInAppEventParameterName.CURRENCY] = fbcurrency
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, afmap)
        val price = purchaseAmount.formatTo6()
        val gBundle = Bundle()
        gBundle.putDouble("value", price)
        gBundle.putString("currency", fbcurrency)
        mAnalytics.firebaseAnalytics.logEvent("purchase", gBundle)
    }

    /**
     * Facebook gets fb_mobile_ event names while the tracker gets its own, so a rating is logged
     * there as share and a completed registration as login.
     */
    fun logSearchEvent() {
        mFbLogger.logEvent("fb_mobile_search")
        mAnalytics.firebaseAnalytics.logEvent("search", null)
    }

    fun logRateEvent() {
        mFbLogger.logEvent("fb_mobile_rate")
        mAnalytics.firebaseAnalytics.logEvent("share", null)
    }

    fun logAchievementUnlocked() {
        mFbLogger.logEvent("fb_mobile_achievement_unlocked")
        mAnalytics.firebaseAnalytics.logEvent("unlock_achievement", null)
    }

    fun logAddToWishlist(bookId: String) {
        val bundle = bundleOf(
            Pair(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product"),
            Pair(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId),
            Pair(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
        )
        // Sent to Facebook only, with a value to sum of 1.0 and a fixed USD currency whatever the
        // book's price.
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, 1.0, bundle)
    }

    /**
     * Holds the Unity player class once a lookup succeeds. It stays null while the class cannot be
     * found, so every call tries Class.forName again.
     */
    var unityPlayerClass: Class<*>? = null

    /**
     * Send Unity message.
     */
    fun sendUnityMessage(method: String?, parameters: String?) {
        try {
            if (unityPlayerClass == null) {
                unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
            }
            val unityPlayer = unityPlayerClass ?: return
            // Only the class is cached; the Method is looked up again on every call.
            val unitySendMessageMethod = unityPlayer.getMethod(
                "UnitySendMessage", String::class.java, String::class.java,
                String::class.java
            )
            // UnitySendMessage is static, so the receiver argument is ignored. The message goes to
            // the fixed object name with the given method and parameter string, and any reflection
            // failure is swallowed by the catch below.
            unitySendMessageMethod.invoke(
                unityPlayer, "UnityFacebookSDKPlugin", method,
                parameters
            )
        } catch (ex: Exception) {
            // ignore. This means that the UnityPlayer class is not available
        }
    }

    /**
     * Adds the pairs in the map's iteration order, encoding each key and value. Parameters already
     * on the URI stay, so a key already present appears twice instead of being replaced; an empty
     * map gives back an equal URI.
     */
    fun appendQueryParams(uri: Uri, params: Map<String, String>): Uri {
        val builder = uri.buildUpon()
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    /**
     * 按 key、value 交替的参数构建有序 Map
     */
    fun mapOfKeyValues(vararg keyValues: String): LinkedHashMap<String, String> {
        // For example ("a","1","b","2") gives {a=1, b=2}. A repeated key keeps the position of its
        // first entry but takes the later value, and no arguments give an empty map.
        if (keyValues.size % 2 != 0) {
            throw IllegalArgumentException("Odd number of key and Value")
        }
        val map = LinkedHashMap<String, String>()
        for (i in keyValues.indices step 2) {
            map[keyValues[i]] = keyValues[i + 1]
        }
        return map
    }

    /**
     * The segments are not escaped again, so callers must percent-encode any reserved characters
     * themselves; the original URI is left unchanged.
     */
    fun appendEncodedPaths(uri: Uri, vararg paths: String): Uri {
        val builder = uri.buildUpon()
        paths.forEach {
            builder.appendEncodedPath(it)
        }
        return builder.build()
    }

    fun logRegistrationComplete() {
        mFbLogger.logEvent("fb_mobile_complete_registration")
        mAnalytics.firebaseAnalytics.logEvent("login", null)
        val afParam: Map<String, Any>? = null
        AppsFlyerLib.getInstance().logEvent(mContext, "af_complete_registration", afParam)
    }

    // 将 [startIndex, endIndex) 范围内的元素置为 null
    fun fillNulls(
        row: Array<Any?>,
        startIndex: Int,
        endIndex: Int
    ) {
        // A startIndex at or past endIndex clears nothing, and indexes outside the array throw
        // ArrayIndexOutOfBoundsException.
        for (index in startIndex until endIndex) {
            row[index] = null
        }
    }

    /**
     * Turns share content into the parameter Bundle for a native share call. Each supported type
     * starts from buildBaseShareBundle and adds its own keys. Local media are registered with
     * NativeAppCallAttachmentStore under callId, so the bundle carries attachment URLs in place of
     * the files. Any other content type gives null.
     */
    fun buildShareBundle(
        callId: UUID,
        shareContent: ShareContent<*, *>
    ): Bundle? {
        val bundle: Bundle? = when (shareContent) {
            is ShareLinkContent -> {
                val params = buildBaseShareBundle(shareContent)
                // The content URL goes under both MESSENGER_LINK and TARGET_DISPLAY, alongside
                // LINK from the base bundle.
                Utility.putNonEmptyString(params, "QUOTE", shareContent.quote)
                val contentUrl = shareContent.contentUrl
                Utility.putUri(params, "MESSENGER_LINK", contentUrl)
                Utility.putUri(params, "TARGET_DISPLAY", contentUrl)
                params
            }
            is SharePhotoContent -> {
                // When the photo URL list is null, PHOTOS is still written as an empty list.
                val photoUrls = ShareUtils.getPhotoUrls(shareContent, callId) ?: emptyList()
                val params = buildBaseShareBundle(shareContent)
                params.putStringArrayList("PHOTOS", ArrayList(photoUrls))
                params
            }
            is ShareVideoContent -> {
                val videoUri = shareContent.video?.localUrl
                var videoUrl: String? = null
                // Only a local video is attached; without one, putNonEmptyString leaves VIDEO out.
                if (videoUri != null) {
                    val attachment = NativeAppCallAttachmentStore.createAttachment(callId, videoUri)
                    NativeAppCallAttachmentStore.addAttachments(listOf(attachment))
                    videoUrl = attachment.attachmentUrl
                }
                val params = buildBaseShareBundle(shareContent)
                Utility.putNonEmptyString(params, "TITLE", shareContent.contentTitle)
                Utility.putNonEmptyString(params, "DESCRIPTION", shareContent.contentDescription)
                Utility.putNonEmptyString(params, "VIDEO", videoUrl)
                params
            }
            is ShareMediaContent -> {
                val media = shareContent.media
                var mediaInfos: List<Bundle>? = null
                if (media != null) {
                    val attachments = ArrayList<NativeAppCallAttachmentStore.Attachment>()
                    val infos = ArrayList<Bundle>()
                    for (item in media) {
                        val bitmap: Bitmap?
                        val uri: Uri?
                        if (item is SharePhoto) {
                            bitmap = item.bitmap
                            uri = item.imageUrl
                        } else if (item is ShareVideo) {
                            uri = item.localUrl
                            bitmap = null
                        } else {
                            uri = null
                            bitmap = null
                        }
                        // A bitmap is preferred over a URI. Items with neither, or of another
                        // media type, get no attachment and no entry in MEDIA.
                        val attachment = if (bitmap != null) {
                            NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
                        } else if (uri != null) {
                            NativeAppCallAttachmentStore.createAttachment(callId, uri)
                        } else {
                            null
                        }
                        if (attachment != null) {
                            attachments.add(attachment)
                            val info = Bundle()
                            info.putString("type", item.mediaType.name)
                            info.putString("uri", attachment.attachmentUrl)
                            infos.add(info)
                        }
                    }
                    // All the attachments are stored in one call after the loop, and each info
                    // bundle records the media type name with the attachment URL.
                    NativeAppCallAttachmentStore.addAttachments(attachments)
                    mediaInfos = infos
                }
                val params = buildBaseShareBundle(shareContent)
                // MEDIA is always written, as an empty list when the content has no media.
                params.putParcelableArrayList("MEDIA", ArrayList(mediaInfos ?: emptyList()))
                params
            }
            is ShareCameraEffectContent -> {
                val textures = shareContent.textures
                var texturesParams: Bundle? = null
                if (textures != null) {
                    texturesParams = Bundle()
                    val attachments = ArrayList<NativeAppCallAttachmentStore.Attachment>()
                    // Each texture key maps to its attachment URL inside effect_textures. The
                    // bitmap is preferred, and keys with neither a bitmap nor a URI are dropped.
                    for (key in textures.keySet()) {
                        val uri = textures.getTextureUri(key)
                        val bitmap = textures.getTextureBitmap(key)
                        val attachment = if (bitmap != null) {
                            NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
                        } else if (uri != null) {
                            NativeAppCallAttachmentStore.createAttachment(callId, uri)
                        } else {
                            null
                        }
                        if (attachment != null) {
                            attachments.add(attachment)
                            texturesParams.putString(key, attachment.attachmentUrl)
                        }
                    }
                    NativeAppCallAttachmentStore.addAttachments(attachments)
                }
                val params = buildBaseShareBundle(shareContent)
                Utility.putNonEmptyString(params, "effect_id", shareContent.effectId)
                if (texturesParams != null) {
                    params.putBundle("effect_textures", texturesParams)
                }
                try {
                    val arguments = CameraEffectJSONUtility.convertToJSON(shareContent.arguments)
                    if (arguments != null) {
                        Utility.putNonEmptyString(params, "effect_arguments", arguments.toString())
                    }
                } catch (e: JSONException) {
                    // A JSON failure while converting the effect arguments surfaces as a
                    // FacebookException that carries the original message.
                    throw FacebookException(
                        "Unable to create a JSON Object from the provided CameraEffectArguments: ${e.message}"
                    )
                }
                params
            }
            is ShareStoryContent -> {
                val backgroundAsset = shareContent.backgroundAsset
                var backgroundParams: Bundle? = null
                if (backgroundAsset != null) {
                    val bitmap: Bitmap?
                    val uri: Uri?
                    if (backgroundAsset is SharePhoto) {
                        bitmap = backgroundAsset.bitmap
                        uri = backgroundAsset.imageUrl
                    } else if (backgroundAsset is ShareVideo) {
                        uri = backgroundAsset.localUrl
                        bitmap = null
                    } else {
                        uri = null
                        bitmap = null
                    }
                    // The background and the sticker each become a small bundle holding the
                    // attachment URL, plus an extension entry when one can be read from the
                    // original URI; only the background bundle also records its media type.
                    val attachment = if (bitmap != null) {
                        NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
                    } else if (uri != null) {
                        NativeAppCallAttachmentStore.createAttachment(callId, uri)
                    } else {
                        null
                    }
                    if (attachment != null) {
                        backgroundParams = Bundle()
                        backgroundParams.putString("type", backgroundAsset.mediaType.name)
                        backgroundParams.putString("uri", attachment.attachmentUrl)
                        val extension = ShareUtils.getUriExtension(attachment.originalUri)
                        if (extension != null) {
                            Utility.putNonEmptyString(backgroundParams, "extension", extension)
                        }
                        NativeAppCallAttachmentStore.addAttachments(listOf(attachment))
                    }
                }
                val stickerAsset = shareContent.stickerAsset
                var stickerParams: Bundle? = null
                if (stickerAsset != null) {
                    ArrayList<SharePhoto>().add(stickerAsset)
                    val bitmap = stickerAsset.bitmap
                    // The sticker is a SharePhoto, so only its bitmap or image URL is considered,
                    // with the bitmap tried first.
                    val attachment = if (bitmap != null) {
                        NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
                    } else {
                        val imageUrl = stickerAsset.imageUrl
                        if (imageUrl != null) {
                            NativeAppCallAttachmentStore.createAttachment(callId, imageUrl)
                        } else {
                            null
                        }
                    }
                    if (attachment != null) {
                        stickerParams = Bundle()
                        stickerParams.putString("uri", attachment.attachmentUrl)
                        val extension = ShareUtils.getUriExtension(attachment.originalUri)
                        if (extension != null) {
                            Utility.putNonEmptyString(stickerParams, "extension", extension)
                        }
                        NativeAppCallAttachmentStore.addAttachments(listOf(attachment))
                    }
                }
                val params = buildBaseShareBundle(shareContent)
                if (backgroundParams != null) {
                    params.putParcelable("bg_asset", backgroundParams)
                }
                if (stickerParams != null) {
                    params.putParcelable("interactive_asset_uri", stickerParams)
                }
                val backgroundColors = shareContent.backgroundColorList?.toList()
                // The colour list is written only when it has entries, and the attribution link
                // goes under content_url only when it is non-empty.
                if (backgroundColors != null && backgroundColors.isNotEmpty()) {
                    params.putStringArrayList("top_background_color_list", ArrayList(backgroundColors))
                }
                Utility.putNonEmptyString(params, "content_url", shareContent.attributionLink)
                params
            }
            else -> null
        }
        return bundle
    }

    // Common to all types of shares
    fun buildBaseShareBundle(content: ShareContent<*, *>): Bundle {
        val bundle = Bundle()
        Utility.putUri(bundle, "LINK", content.contentUrl)
        Utility.putNonEmptyString(bundle, "PLACE", content.placeId)
        Utility.putNonEmptyString(bundle, "PAGE", content.pageId)
        val ref = content.ref
        Utility.putNonEmptyString(bundle, "REF", ref)
        Utility.putNonEmptyString(bundle, "REF", ref)
        // DATA_FAILURES_FATAL is always false. FRIENDS is added only for a non-empty id list, and
        // a missing hashtag object leaves HASHTAG out.
        bundle.putBoolean("DATA_FAILURES_FATAL", false)
        val peopleIds = content.peopleIds
        if (peopleIds != null && peopleIds.isNotEmpty()) {
            bundle.putStringArrayList("FRIENDS", ArrayList(peopleIds))
        }
        Utility.putNonEmptyString(bundle, "HASHTAG", content.shareHashtag?.hashtag)
        return bundle
    }

    /**
     * Tries the exact name, then the backquoted name, and on API 25 and lower a table-prefixed
     * name; the result is -1 when nothing matches.
     */
    fun getColumnIndexSafe(c: Cursor, columnName: String): Int {
        val index = c.getColumnIndex(columnName)
        if (index >= 0) {
            return index
        }
        // try the column name properly escaped
        val index2 = c.getColumnIndex("`$columnName`")
        if (index2 >= 0) {
            return index2
        }
        // 按后缀匹配带前缀的列名
        if(Build.VERSION.SDK_INT <= 25 && columnName.isNotEmpty()){
            val columnNames = c.columnNames
            // A match needs at least one character and a dot before the name, and the first such
            // column wins. For "id", both "books.id" and "`books.id`" match, but "bookid" does
            // not.
            val index3 = columnNames.indexOfFirst {
                (it.length >= columnName.length + 2 &&
                        (it.endsWith(".${columnName}") ||
                                (it[0] == '`' && it.endsWith(".${columnName}`"))))
            }
            return index3
        }
        // Both earlier lookups returned a negative index here, so on newer API levels the result
        // is -1 and no suffix search is done.
        return index2
    }

    fun getColumnIndexOrThrow(c: Cursor, columnName: String): Int {
        val index = getColumnIndexSafe(c, columnName)
        // If reading the column names fails as well, the message says unknown instead of raising a
        // second exception. For a missing "title" on columns _id and name it reads: column 'title'
        // does not exist. Available columns: _id, name.
        if (index < 0) {
            // get columnNames
            val availableColumns = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                "unknown"
            }
            throw IllegalArgumentException(
                "column '$columnName' does not exist. Available columns: $availableColumns"
            )
        }

        return index
    }


}
