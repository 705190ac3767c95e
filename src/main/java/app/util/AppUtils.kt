/*
 * Gathers static helpers, all in the companion and exposed to Java as static methods: date and
 * duration text, edge-effect and parcel compatibility shims, a cancellable content query,
 * elliptic-curve parameter encoding and background work scheduling. Scheduling is the main flow.
 * Each schedule function packs its arguments into WorkManager Data, asks createWorkRequest for a
 * one-time request by tag, and enqueues it as unique work whose name equals that tag. All of them
 * use the shared workManager, which must be assigned before the first call. The other helpers hold
 * no state and can be called in any order.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.OverScroller

import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.widget.EdgeEffectCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.facebook.login.CustomTabPrefetchHelper
import com.evbetor.app.data.work.BookExposeWorker
import com.evbetor.app.data.worker.ActFetcherWorker
import com.evbetor.app.data.worker.AdCovertWorker
import com.evbetor.app.data.worker.AdsConfigSyncWorker
import com.evbetor.app.data.worker.BindAppIdWorker
import com.evbetor.app.data.worker.BookClickWorker
import com.evbetor.app.data.worker.BookHistoryPullWorker
import com.evbetor.app.data.worker.BookHistoryPushWorker
import com.evbetor.app.data.worker.BookshelfPullWorker
import com.evbetor.app.data.worker.BookshelfPushWorker
import com.evbetor.app.data.worker.FetchVipDataWorker
import com.evbetor.app.data.worker.FinishBenefitsWorker
import com.evbetor.app.data.worker.HuaWeiPushRegisterWorker
import com.evbetor.app.data.worker.InitBookshelfWorker
import com.evbetor.app.data.worker.PushRegisterWorker
import com.evbetor.app.data.worker.ReadingReportWorker
import com.evbetor.app.data.worker.SplashActDataWorker
import com.evbetor.app.data.worker.UserInfoSyncWorker
import androidx.core.widget.doAfterTextChanged

import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.x9.X962Parameters
import org.spongycastle.asn1.x9.X9ECParameters
import org.spongycastle.jcajce.provider.asymmetric.util.EC5Util
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil
import org.spongycastle.jce.spec.ECNamedCurveSpec

import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale


class AppUtils(context: Context) {
    /**
     * Each instance creates its own scroller from the given context; none of the companion helpers
     * touches it.
     */
    val scroller = OverScroller(context)

    companion object {

        // Shared by every schedule function; it must be assigned before the first of them runs, or
        // reading it throws UninitializedPropertyAccessException.
        lateinit var workManager: WorkManager

        /** Opens [uri] as the app's own links open (a page of the app, a web page or the browser). */
        @JvmStatic
        fun setupUri(context: Context, uri: String) {
            // The string is passed on unparsed, so the router alone decides how it is handled.
            navigation.deeplink.DeepLinkRouter.openUriStringDefault(context, uri)
        }

        // Reports how far the edge glow is stretched. Below API level S an EdgeEffect has no
        // readable distance, so 0 is returned and callers treat it as never stretched.
        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.getDistance(edgeEffect)
            } else {
                0f
            }
        }

        // Feeds a pull into the edge effect and returns how much of deltaDistance it used. From S
        // on, the compat call may use less than the delta, for example while releasing a stretch.
        // Below S the glow just pulls and the full delta is reported as used, so callers have
        // nothing left over to apply.
        @JvmStatic
        fun onEdgePull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                edgeEffect.onPull(deltaDistance, displacement)
                deltaDistance
            }
        }

        // Reads an optional object written as an int flag followed by the object; a nonzero flag
        // means present. The read must come at the same position and order as the writer's, since
        // a missing flag shifts every later field.
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        // A new formatter is made on each call, since SimpleDateFormat instances aren't
        // thread-safe. The output uses the device's default locale and time zone, and an invalid
        // pattern throws IllegalArgumentException.
        @JvmStatic
        fun formatDate(timeInMilli: Long, pattern: String): String {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            return sdf.format(Date(timeInMilli))
        }

        // Formats a duration in seconds as "DD天HH:mm:ss"
        @JvmStatic
        fun formatDuration(duration: Long): String {
            // Whole days, hours and minutes are taken off in turn, each step leaving a remainder
            // below its unit. Example: 90061 s gives 1 day, leaving 3661; then 1 hour, leaving 61;
            // then 1 minute, leaving 1. The result is printed as 01天01:01:01. A negative duration
            // passes none of the thresholds, so it lands in the seconds field alone.
            var remainTime = duration
            var days = 0
            if (remainTime >= 86400L) {
                days = (remainTime / 86400L).toInt()
                remainTime -= 86400 * days
            }
            var hours = 0L
            if (remainTime >= 3600L) {
                hours = remainTime / 3600L
                remainTime -= 3600L * hours
            }
            var minutes = 0L
            if (remainTime >= 60L) {
                minutes = remainTime / 60L
                remainTime -= 60L * minutes
            }

            // Capacity 11 fits the text while days stay below 100. %02d only pads to two digits,
            // so 100 days or more simply makes the string longer.
            val sb = StringBuilder(11)
            val formatter = Formatter(sb)
            formatter.format("%1\$02d天%2\$02d:%3\$02d:%4\$02d", days, hours, minutes, remainTime)
            val ret = formatter.toString()
            // The text is read out before close, because the formatter can't be used once closed.
            formatter.close()
            return ret
        }

        // Returns the epoch millis of midnight at the start of the given instant's day, in the
        // device's default time zone. It does this by formatting the instant to year-month-day and
        // parsing that back. An afternoon time thus maps to 00:00 of the same local day, and a
        // parse failure yields 0.
        @JvmStatic
        fun truncateToDay(timeInMilli: Long): Long {
            // Format and parse share this one instance, so both sides of the round trip use the
            // same time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val dateString = sdf.format(Date(timeInMilli))
            return try {
                sdf.parse(dateString).time
            } catch (e: ParseException) {
                e.printStackTrace()
                0L
            }
        }

        // Declared inside the companion, so callers need the companion in scope to use it as an
        // extension. The callback runs after every edit and receives the text as a String, or ""
        // when the editable is null, so it never sees null despite its type.
        @JvmStatic
        fun EditText.onTextChanged(textChangedAction: (text: CharSequence?) -> Unit) {
            doAfterTextChanged { textChangedAction(it?.toString() ?: "") }
        }

        // Runs a ContentResolver query that can be aborted through the androidx signal; a null
        // signal means the query cannot be cancelled.
        @JvmStatic
        fun queryWithCancellation(
            contentResolver: ContentResolver,
            uri: Uri,
            projection: Array<String?>?,
            selection: String?,
            selectionArgs: Array<String?>?,
            sortOrder: String?,
            cancellationSignal: androidx.core.os.CancellationSignal?
        ): Cursor? {
            // Lazily creates the framework signal, cancelling it if the compat signal already was
            val ks = if (cancellationSignal != null) {
                // The compat signal creates the framework one once, under its own lock, and cancels
                // it at once if it was cancelled before, so the query then stops instead of running.
                synchronized(cancellationSignal) {
                    cancellationSignal.cancellationSignalObject as CancellationSignal?
                }
            } else null

            // Cancellation is rethrown as the androidx exception type, so callers catch that one
            // class. Any other exception is rethrown unchanged. The framework exception's message
            // and stack are not carried over.
            return try {
                contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, ks)
            } catch (e: Exception){
                if (e is OperationCanceledException){
                    throw androidx.core.os.OperationCanceledException()
                }
                throw e
            }
        }

        // Replaces any pending or running reading-report work with a fresh run. With REPLACE,
        // repeated calls never queue duplicates: the older instance is cancelled and only the
        // newest runs.
        @JvmStatic
        fun scheduleReadingReport() {
            workManager.beginUniqueWork(
                "ReadingReportWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("ReadingReportWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // Same unique-work pattern under the name BookHistoryPushWorker. It sends no input data,
        // which createWorkRequest accepts for this tag.
        @JvmStatic
        fun scheduleBookHistoryPush() {
            workManager.beginUniqueWork(
                "BookHistoryPushWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BookHistoryPushWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // Same pattern for PushRegisterWorker. The cast to OneTimeWorkRequest holds because
        // createWorkRequest builds only one-time requests.
        @JvmStatic
        fun schedulePushRegister() {
            workManager.beginUniqueWork(
                "PushRegisterWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("PushRegisterWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // Same unique-work pattern for BindAppIdWorker, with no input data.
        @JvmStatic
        fun scheduleBindAppIdWorker() {
            workManager.beginUniqueWork(
                "BindAppIdWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BindAppIdWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // Passes force to the worker under the key IMMEDIATELY. This tag requires data, because
        // createWorkRequest asserts it is non-null.
        @JvmStatic
        fun scheduleUserInfoSync(force: Boolean) {
            val data = Data.Builder().apply {
                put("IMMEDIATELY", force)
            }.build()
            workManager.beginUniqueWork(
                "UserInfoSyncWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("UserInfoSyncWorker", data) as OneTimeWorkRequest
            ).enqueue()
        }

        // Copies each map entry into the input data as is. Values must be types Data accepts
        // (null, primitives, strings or their arrays), or put throws IllegalArgumentException.
        // Build also throws if the whole payload exceeds WorkManager's size limit.
        @JvmStatic
        fun scheduleAdCovert(params: Map<String, Any?>) {
            val data = Data.Builder().apply {
                params.forEach {
                    put(it.key, it.value)
                }
            }.build()
            workManager.beginUniqueWork(
                "AdCovertWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("AdCovertWorker", data) as OneTimeWorkRequest
            ).enqueue()
        }

        // Same unique-work pattern for BookshelfPushWorker, with no input data.
        @JvmStatic
        fun scheduleBookshelfPush() {
            workManager.beginUniqueWork(
                "BookshelfPushWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BookshelfPushWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // ignoreCache travels under EXTRA_IGNORE_CACHE. Because a pending sync is replaced, the
        // flag from the last call wins.
        @JvmStatic
        fun scheduleAdsConfigSync(ignoreCache: Boolean) {
            val data = Data.Builder().apply {
                put("EXTRA_IGNORE_CACHE", ignoreCache)
            }.build()
            workManager.beginUniqueWork(
                "AdsConfigSyncWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("AdsConfigSyncWorker", data) as OneTimeWorkRequest
            ).enqueue()
        }

        // Same unique-work pattern for ActFetcherWorker, with no input data.
        @JvmStatic
        fun scheduleActFetcherWorker() {
            workManager.beginUniqueWork(
                "ActFetcherWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("ActFetcherWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }

        // Builds the domain parameters from a named curve, no spec, or an explicit curve
        @JvmStatic
        fun toEcDomainParams(ecParam: ECParameterSpec?, global: Boolean): X962Parameters {
            // A named curve is written as its OID only, and a null spec as DER NULL, the
            // implicit-CA form. Any other spec is written out as full explicit parameters.
            return when (ecParam) {
                is ECNamedCurveSpec -> {
                    // The lookup maps a known curve name to its OID. If none is found, the name
                    // itself is parsed as a dotted OID string, which throws
                    // IllegalArgumentException when it isn't one.
                    val curveId = ECUtil.getNamedCurveOid(ecParam.name) ?: ASN1ObjectIdentifier(ecParam.name)
                    X962Parameters(curveId)
                }
                null -> X962Parameters(DERNull.INSTANCE)
                else -> {
                    // The curve and generator are converted to SpongyCastle types, and false keeps
                    // the generator encoding uncompressed. The int cofactor is widened to
                    // BigInteger, and the curve's seed, which may be null, is carried along.
                    val ecCurve = EC5Util.convertCurve(ecParam.getCurve())
                    val curve = X9ECParameters(
                        ecCurve,
                        EC5Util.convertPoint(
                            ecCurve,
                            ecParam.getGenerator(), false
                        ),
                        ecParam.getOrder(),
                        BigInteger.valueOf(ecParam.getCofactor().toLong()),
                        ecParam.getCurve().seed
                    )
                    X962Parameters(curve)
                }
            }
        }

        // Loads the drawable through AppCompat's process-wide resource manager rather than
        // Context.getDrawable, so AppCompat's own drawable handling applies. The result may be
        // null.
        @JvmStatic
        fun getDrawableCompat(context: Context, resId: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        // Builds the one-time request for the worker named by the tag; some need input data
        @JvmStatic
        fun createWorkRequest(requestTag: String, data: Data?): WorkRequest {
            // The tag is both the dispatch key and the tag added to the request, so the work can
            // later be found or cancelled by the same string. Five tags (UserInfoSyncWorker,
            // AdCovertWorker, AdsConfigSyncWorker, BookExposeWorker, BookClickWorker) assert data
            // with !! and throw NullPointerException when it is null. The rest ignore data even
            // when it is given.
            return when (requestTag) {
                "BindAppIdWorker" -> {
                    OneTimeWorkRequest.Builder(BindAppIdWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "PushRegisterWorker" -> {
                    OneTimeWorkRequest.Builder(PushRegisterWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookHistoryPullWorker" -> {
                    OneTimeWorkRequest.Builder(BookHistoryPullWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookHistoryPushWorker" -> {
                    OneTimeWorkRequest.Builder(BookHistoryPushWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookshelfPullWorker" -> {
                    OneTimeWorkRequest.Builder(BookshelfPullWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookshelfPushWorker" -> {
                    OneTimeWorkRequest.Builder(BookshelfPushWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "UserInfoSyncWorker" -> {
                    OneTimeWorkRequest.Builder(UserInfoSyncWorker::class.java)
                        .setInputData(data!!)
                        .addTag(requestTag)
                        .build()
                }
                "AdCovertWorker" -> {
                    OneTimeWorkRequest.Builder(AdCovertWorker::class.java)
                        .setInputData(data!!)
                        .addTag(requestTag)
                        .build()
                }
                "AdsConfigSyncWorker" -> {
                    OneTimeWorkRequest.Builder(AdsConfigSyncWorker::class.java)
                        .setInputData(data!!)
                        .addTag(requestTag)
                        .build()
                }
                "InitBookshelfWorker" -> {
                    OneTimeWorkRequest.Builder(InitBookshelfWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookExposeWorker" -> {
                    OneTimeWorkRequest.Builder(BookExposeWorker::class.java)
                        .setInputData(data!!)
                        .addTag(requestTag)
                        .build()
                }
                "FetchVipDataWorker" -> {
                    OneTimeWorkRequest.Builder(FetchVipDataWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "HuaWeiPushRegisterWorker" -> {
                    OneTimeWorkRequest.Builder(HuaWeiPushRegisterWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "SplashActDataWorker" -> {
                    OneTimeWorkRequest.Builder(SplashActDataWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "ReadingReportWorker" -> {
                    OneTimeWorkRequest.Builder(ReadingReportWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "FinishBenefitsWorker" -> {
                    OneTimeWorkRequest.Builder(FinishBenefitsWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "ActFetcherWorker" -> {
                    OneTimeWorkRequest.Builder(ActFetcherWorker::class.java)
                        .addTag(requestTag)
                        .build()
                }
                "BookClickWorker" -> {
                    OneTimeWorkRequest.Builder(BookClickWorker::class.java)
                        .setInputData(data!!)
                        .addTag(requestTag)
                        .build()
                }
                else -> {
                    // Any tag not listed above, including a misspelt one, fails here instead of
                    // building a request.
                    throw IllegalArgumentException("no such TAG to create workRequest")
                }
            }
        }

        // Opens a custom tabs session if none exists yet, then hints the URL to it
        @JvmStatic
        fun mayLaunchUrl(url: Uri) {
            // This is only a hint: the page isn't shown here, and a later launch of the same URL
            // may start faster.
            CustomTabPrefetchHelper.mayLaunchUrl(url)
        }
    }
}
