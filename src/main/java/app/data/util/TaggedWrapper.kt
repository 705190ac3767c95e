/*
 * Adapts one class to many callback and factory interfaces. Each instance carries an integer tag,
 * type, and an untyped target chosen by the constructor, and each interface method casts target to
 * the single object type it needs and delegates to it. Which methods may be called therefore
 * depends on how the instance was built, and a mismatched cast raises ClassCastException. Some
 * constructors derive target themselves, such as a dialog Uri, a settings File or a
 * SharedPreferences handle, and setProductList replaces it after construction.
 */
package app.data.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController

import androidx.activity.result.ActivityResult
import androidx.core.view.f0_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.transition.n0_2
import androidx.viewpager2.widget.ViewPager2

import app.binding.UserActionCoverBinding
import app.model.ChapterItem
import app.model.ChapterSubscription

import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.internal.GamingAction
import com.facebook.internal.t0_2
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableMap
import com.evbetor.app.ui.account.BindPhoneActivity
import com.evbetor.app.ui.subscribe.SubscribeViewModel
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.view.manager.TypedActionDialog
import com.evbetor.app.widget.AreaClickView
import com.evbetor.app.widget.CountDownChronometer
import com.evbetor.app.widget.CountDownListener
import com.evbetor.app.widget.WidgetActionListener
import com.velverel.app.ui.accountcenter.userinfo.ImageUCopActivity
import com.yalantis.ucrop.callback.BitmapCropCallback

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays
import java.util.Objects

import kotlin.jvm.internal.Intrinsics

import net.lorrefen.sxyd.app.R

import org.json.JSONException
import org.json.JSONObject

open class TaggedWrapper : androidx.core.view.e_2, androidx.profileinstaller.c_2, qa.h_2, g0.s_2,
    androidx.activity.result.a_2, n3.a_2, AdViewParentApi, InstallReferrerStateListener,
    SuccessContinuation<Any?, Any?>, com.linecorp.linesdk.internal.nwclient.core.b_2, CountDownListener, qa.c_2,
    WidgetActionListener, BitmapCropCallback {

    /**
     * Fixed at construction; within this class only toString branches on it, using 3 for a
     * ContentInfo target.
     */
    @JvmField
    val type: Int

    /**
     * Stays null after the (type, flag) constructor until assigned from outside or by
     * setProductList.
     */
    @JvmField
    var target: Any? = null

    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * A null parameters bundle becomes an empty one. The action is matched against the raw values
     * of all GamingAction entries. A match builds the Uri from the "fb.gg" string formatted
     * through "%s". Any other action builds it from com.facebook.internal.j_2.d() with a path
     * ending in "/dialog/" plus the action, for example "/dialog/share" for "share".
     */
    constructor(action: String, parameters: Bundle?) {
        type = 16
        val bundle = parameters ?: Bundle()
        val actions = GamingAction.values()
        val rawValues = ArrayList<String>(actions.size)
        for (gamingAction in actions) {
            rawValues.add(gamingAction.rawValue)
        }
        val uri: Uri
        if (rawValues.contains(action)) {
            val sdk = com.facebook.s_2.a
            uri = t0_2.b(
                bundle,
                android.support.v4.media.session.a_2.t(
                    arrayOf<Any?>("fb.gg"), 1, "%s",
                    "java.lang.String.format(format, *args)"
                ),
                Intrinsics.j(action, "/dialog/")
            )
        } else {
            uri = t0_2.b(bundle, com.facebook.internal.j_2.d(), com.facebook.s_2.d() + "/dialog/" + action)
        }
        target = uri
    }

    /**
     * Only the client is kept; onInstallReferrerSetupFinished casts target back to it.
     */
    constructor(referrerClient: InstallReferrerClient, callback: ee.e_2) {
        type = 17
        target = referrerClient
    }

    /**
     * fileStore.c must be a File; target names com.crashlytics.settings.json under that path.
     */
    constructor(fileStore: q5.c_2) {
        type = 21
        target = File(fileStore.c as File, "com.crashlytics.settings.json")
    }

    constructor(type: Int) {
        this.type = type
        // Type 18 gives an empty ImmutableMap, so resolveTypeVariable finds no mapping. Every type
        // other than 18 and 23 stores the com.facebook.AccessTokenManager.SharedPreferences file
        // opened in private mode (0).
        when (type) {
            18 -> target = ImmutableMap.of<Any, Any>()
            23 -> target = b6.f(20)
            else -> {
                val sharedPreferences = com.facebook.s_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                val cachingStrategyFactory = b6.f(12)
                target = sharedPreferences
            }
        }
    }

    constructor(view: View) {
        type = 4
        // From API 30 the view goes into an f0_2 with d set to it; earlier versions use l6.c_2.
        // Both are tagged 4, as is the WindowInsetsController constructor, whose f0_2 gets no
        // view.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = f0_2(view)
            controller.d = view
            target = controller
        } else {
            target = l6.c_2(view)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        type = 4
        val controller = f0_2(null)
        controller.e = insetsController
        target = controller
    }

    constructor(context: Context) {
        type = 15
        target = com.facebook.appevents.j_2(context, null)
    }

    constructor(contentInfo: ContentInfo) {
        type = 3
        // A null ContentInfo fails here with NullPointerException, so a, i, j, k and toString can
        // cast without a null check.
        target = Objects.requireNonNull(contentInfo)
    }

    override fun a(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun apply(value: Any?): Any? {
        return target as io.reactivex.internal.operators.maybe.g_2
    }

    override fun b(code: Int, data: Serializable?) {
        // For codes 6, 7 and 8, data must be a Throwable or null or the cast fails; every code
        // then becomes the receiver's resultCode.
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    override fun c(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val intent = activityResult.b
        // The billing response code is read from the result Intent through zze.zzf. The receiver,
        // when present, gets it with the intent's extras, which are null when the intent is.
        val responseCode = zze.zzf(intent, "ProxyBillingActivityV2").a
        val receiver = activity.c
        if (receiver != null) {
            receiver.send(responseCode, intent?.extras)
        }
        val resultCode = activityResult.a
        // Any outcome other than RESULT_OK (-1) paired with response code 0 is logged, for example
        // resultCode 0 with responseCode 0; the activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    override fun create(): Any? {
        // target must be an n0_2 whose c and d hold the two arguments for the k_2 constructor.
        val holder = target as n0_2
        return com.bumptech.glide.load.engine.k_2(
            holder.c as com.bumptech.glide.load.engine.n_2,
            holder.d as androidx.work.impl.model.y_2
        )
    }

    override fun onAreaClick() {
        val dialog = target as TypedActionDialog
        val areaClickView: AreaClickView = (dialog.binding as UserActionCoverBinding).areaClickView
        val listener = dialog.areaClickListener
        if (listener != null) {
            listener.onClick(areaClickView)
        }
    }

    override fun onDismissClick() {
        val dialog = target as TypedActionDialog
        val areaClickView: AreaClickView = (dialog.binding as UserActionCoverBinding).areaClickView
        // dismiss() is called before the listener, so the listener runs on an already dismissed
        // dialog.
        dialog.dismiss()
        val listener = dialog.dismissClickListener
        if (listener != null) {
            listener.onClick(areaClickView)
        }
    }

    override fun onChronometerFinish(countdownView: CountDownChronometer) {
        // Re-enables the button and restores the bind_code_hint text passed through
        // CommonUtils.convertChinese; onChronometerTick repeats this when the time reads 0.
        countdownView.isEnabled = true
        countdownView.setText(CommonUtils.convertChinese((target as BindPhoneActivity).getString(R.string.bind_code_hint)))
    }

    /**
     * The button is reset only when no time is left; a tick with time remaining leaves it as it
     * is.
     */
    override fun onChronometerTick(countdownView: CountDownChronometer) {
        if (countdownView.getTime() == 0L) {
            countdownView.isEnabled = true
            countdownView.setText(CommonUtils.convertChinese((target as BindPhoneActivity).getString(R.string.bind_code_hint)))
        }
    }

    @Throws(IOException::class)
    override fun h(stream: InputStream): Any? {
        try {
            // The result of b6.f.h on the stream is parsed as a JSONObject, and a JSONException is
            // rethrown as IOException so only the declared exception type leaves the method.
            return JSONObject((target as b6.f).h(stream))
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }

    override fun i(): Int {
        return (target as ContentInfo).flags
    }

    override fun j(): ContentInfo {
        return target as ContentInfo
    }

    override fun k(): Int {
        return (target as ContentInfo).source
    }

    fun logBundleEvent(parameters: Bundle?, eventName: String?) {
        (target as com.facebook.appevents.j_2).d(parameters, eventName)
    }

    fun logEvent(eventName: String?) {
        // The three logging methods need the Context constructor's target. logEvent is skipped
        // when q4.a_2.b(logger) returns true, and a Throwable from the call goes to q4.a_2.a
        // instead of propagating; the other two call straight through.
        val logger = target as com.facebook.appevents.j_2
        if (!q4.a_2.b(logger)) {
            try {
                logger.d(null, eventName)
            } catch (e: Throwable) {
                q4.a_2.a(logger, e)
            }
        }
    }

    fun logValuedEvent(parameters: Bundle?, eventName: String?) {
        (target as com.facebook.appevents.j_2).e(eventName, 1.0, parameters)
    }

    override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        val activity = target as ImageUCopActivity
        val targetAspectRatio = activity.cropImageView.targetAspectRatio
        // Result code 2 carries the output Uri, the view's target aspect ratio and the image width
        // and height.
        activity.setResult(
            2,
            Intent().putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", targetAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
        )
        activity.finish()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    override fun onCropFailure(e: Throwable) {
        val activity = target as ImageUCopActivity
        activity.setResultError(e)
        activity.finish()
    }

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (q4.a_2.b(this)) {
            return
        }
        val referrerClient = target as InstallReferrerClient
        try {
            // Code 0 is InstallReferrerClient's OK. Code 2, feature not supported, only marks
            // is_referrer_updated, while other codes such as 1, service unavailable, leave the
            // flag unset.
            if (responseCode != 0) {
                if (responseCode == 2) {
                    com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val details: ReferrerDetails
                try {
                    details = referrerClient.installReferrer
                } catch (e: RemoteException) {
                    // A RemoteException returns at once, so neither the flag nor endConnection is
                    // reached.
                    return
                }
                val referrerUrl = details.installReferrer
                // install_referrer is saved only for a non-null referrer that r_2.p accepts with
                // "fb" or "facebook"; is_referrer_updated becomes true either way.
                if (referrerUrl != null && (kotlin.text.r_2.p(referrerUrl, "fb")
                            || kotlin.text.r_2.p(referrerUrl, "facebook"))
                ) {
                    val executor = com.facebook.appevents.j_2.c
                    com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putString("install_referrer", referrerUrl).apply()
                }
                com.facebook.s_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            try {
                // Errors from endConnection are swallowed; any other Throwable in the handler
                // reaches q4.a_2.a.
                referrerClient.endConnection()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            q4.a_2.a(this, e)
        }
    }

    fun onUncaughtException(
        settingsProvider: com.google.firebase.crashlytics.internal.settings.c_2,
        thread: Thread,
        throwable: Throwable
    ) {
        val controller = target as com.google.firebase.crashlytics.internal.common.k_2
        // Under the controller's lock, a task built from the current time, throwable, thread and
        // settingsProvider is appended to the worker's chain.
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.e.a
            val callable = com.google.firebase.crashlytics.internal.common.i_2(
                controller, currentTimeMillis, throwable, thread, settingsProvider
            )
            // worker.b guards the chain, so concurrent submissions are appended one after another,
            // and continueWithTask on executor worker.a starts each only after the previous task
            // completes.
            val task = synchronized(worker.b) {
                worker.c = worker.c.continueWithTask(
                    worker.a,
                    com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(callable, 9)
                )
                worker.c
            }
            try {
                // Exceptions from x_2.a(task) are swallowed, so failures there do not propagate
                // out of the handler.
                com.google.firebase.crashlytics.internal.common.x_2.a(task)
            } catch (e: Exception) {
            }
        }
    }

    override fun perform(view: View, arguments: g0.k_2?): Boolean {
        // The next index comes from the view passed in (currentItem 2 gives 3), but the move goes
        // to the pager held in target's d; true is returned whether or not viewPager.r allowed the
        // move.
        val nextItem = (view as ViewPager2).currentItem + 1
        val viewPager = (target as androidx.work.impl.model.n_2).d as ViewPager2
        if (viewPager.r) {
            viewPager.c(nextItem, true)
        }
        return true
    }

    fun resolveTypeVariable(variable: TypeVariable<*>, table: com.google.common.reflect.f): Type {
        val key = com.google.common.reflect.g_2(variable)
        // A mapped type is resolved through j_2(table).b. Without a mapping, a variable with no
        // bounds is returned as is. Otherwise its bounds go through j_2(table).c: when v_2.a holds
        // and the result equals the original bounds element by element, the same variable is
        // returned; otherwise z_2.e builds one with the same declaration, name and new bounds.
        val type = (target as ImmutableMap<Any, Type>)[key]
        if (type == null) {
            val bounds = variable.bounds
            if (bounds.isEmpty()) {
                return variable
            }
            val resolvedBounds = com.google.common.reflect.j_2(table).c(bounds)
            if (com.google.common.reflect.v_2.a && Arrays.equals(bounds, resolvedBounds)) {
                return variable
            }
            return com.google.common.reflect.z_2.e(variable.genericDeclaration, variable.name, resolvedBounds)
        }
        return com.google.common.reflect.j_2(table).b(type)
    }

    fun setProductList(productList: List<*>?) {
        // Null and empty lists are rejected. Distinct b values other than "play_pass_subs" are
        // counted: ["subs", "subs", "play_pass_subs"] leaves {subs} and passes, while ["subs",
        // "inapp"] leaves two and throws. The whole list, play pass entries included, becomes
        // target through zzco.zzk.
        if (productList == null || productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in productList as List<com.android.billingclient.api.r_2>) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzco.zzk(productList)
    }

    override fun then(result: Any?): Task<Any?> {
        val task: Task<Any?>
        // A null settings result completes with null at once. Otherwise k_2.a runs on the
        // continuation's controller, then m.x with controller.e.a, and q is completed with null;
        // both paths return an already finished null task.
        if (result as com.google.firebase.crashlytics.internal.settings.b_2? == null) {
            task = Tasks.forResult<Any?>(null)
        } else {
            val continuation = target as CrashlyticsContinuation
            com.google.firebase.crashlytics.internal.common.k_2.a(
                continuation.controller as com.google.firebase.crashlytics.internal.common.k_2
            )
            val controller = continuation.controller as com.google.firebase.crashlytics.internal.common.k_2
            controller.m.x(null, controller.e.a)
            controller.q.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        }
        return task
    }

    override fun toString(): String {
        return when (type) {
            3 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    // Collects the paid chapters after the current one that are not subscribed yet.
    override fun apply(first: Any?, second: Any?): Any? {
        val subscription = first as ChapterSubscription
        val catalog = second as List<ChapterItem>
        // Nothing is collected when the subscription is purchased or expireTime is still later
        // than now.
        if (!subscription.purchased) {
            // now is in seconds, so expireTime is compared as seconds since the epoch.
            val now = System.currentTimeMillis() / 1000
            if (subscription.expireTime <= now) {
                val chapterIds = ArrayList<Int>()
                var beforeCurrent = true
                for (chapter in catalog) {
                    val chapterId = chapter.id
                    val viewModel = target as SubscribeViewModel
                    val currentChapterId = viewModel.chapterId
                    // The current chapter ends the before-current phase and is itself added only
                    // when includeCurrent is 1. Take ids 1 (free), 2 (current), 3 (priced) and 4
                    // (priced, subscribed) with includeCurrent 0: the result is [3]. If the
                    // current id is absent, beforeCurrent stays true and the list is empty.
                    if (chapterId == currentChapterId) {
                        if (viewModel.includeCurrent == 1) {
                            chapterIds.add(chapterId)
                        }
                        beforeCurrent = false
                        continue
                    }
                    if (chapter.price != 0 && !beforeCurrent) {
                        if (!subscription.subscribedChapterIds.contains(chapterId)) {
                            chapterIds.add(chapter.id)
                        }
                    }
                }
                return chapterIds
            }
        }
        return emptyList<Int>()
    }

    companion object {
        @JvmStatic
        fun getStringOrEmpty(key: String, json: JSONObject): String {
            var string: String
            try {
                string = json.getString(key)
            } catch (e: JSONException) {
                string = ""
            }
            return string
        }
    }
}
