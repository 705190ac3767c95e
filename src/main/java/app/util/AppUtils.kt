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

import androidx.appcompat.widget.e2_2
import androidx.core.widget.e_2
import androidx.work.ExistingWorkPolicy
import androidx.work.f
import androidx.work.g_2
import androidx.work.j0_2
import androidx.work.v_2
import androidx.work.w_2
import androidx.work.impl.u_2

import com.facebook.login.b_2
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
import com.evbetor.app.ui.account.email.EmailTextWatcher

import ec.k_2

import ed.c_2

import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

import tc.i_2

class AppUtils(context: Context) {
    val scroller = OverScroller(context)

    companion object {

        // This must be assigned before any schedule method runs. Reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var workManager: u_2

        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            // Below API 31, this always reports a distance of 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                e_2.b(edgeEffect)
            } else {
                0f
            }
        }

        @JvmStatic
        fun onEdgePull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // From API 31 on, the amount returned by the call is passed back.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                e_2.c(edgeEffect, deltaDistance, displacement)
            } else {
                // Below API 31, the full deltaDistance is always reported back as consumed.
                androidx.core.widget.d_2.a(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The writer must put a leading int flag first. Zero means null and nothing more is
            // read from the parcel. Any other value means a full parcelable follows, and the
            // creator consumes it.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun formatDate(timeInMilli: Long, pattern: String): String {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe
            // and must not be shared across threads.
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            return sdf.format(Date(timeInMilli))
        }

        // Formats a duration in seconds as "DD天HH:mm:ss"
        @JvmStatic
        fun formatDuration(duration: Long): String {
            var remainTime = duration
            var days = 0
            // Days, hours and minutes are peeled off in turn and the rest stays as seconds. For
            // example, 90061 gives 1 day, then 3661 gives 1 hour, then 61 gives 1 minute and 1
            // second, which prints as "01天01:01:01". A negative input skips every branch, so it
            // ends up in the seconds field.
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

            // "00天00:00:00" is 11 characters, which fits the usual output. Longer results, such as
            // 100 or more days, only make the builder grow.
            val sb = StringBuilder(11)
            val formatter = Formatter(sb)
            formatter.format("%1\$02d天%2\$02d:%3\$02d:%4\$02d", days, hours, minutes, remainTime)
            val ret = formatter.toString()
            formatter.close()
            return ret
        }

        @JvmStatic
        fun truncateToDay(timeInMilli: Long): Long {
            // Formatting to a date-only string and parsing it back drops the time of day. The
            // result is midnight of that date in the default time zone. If parsing fails, 0 is
            // returned.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val dateString = sdf.format(Date(timeInMilli))
            return try {
                sdf.parse(dateString).time
            } catch (e: ParseException) {
                e.printStackTrace()
                0L
            }
        }

        @JvmStatic
        fun EditText.onTextChanged(textChangedAction: (text: CharSequence?) -> Unit) {
            addTextChangedListener(EmailTextWatcher(textChangedAction, 4))
        }

        @JvmStatic
        fun queryWithCancellation(
            contentResolver: ContentResolver,
            uri: Uri,
            projection: Array<String?>?,
            selection: String?,
            selectionArgs: Array<String?>?,
            sortOrder: String?,
            cancellationSignal: androidx.core.os.d_2?
        ): Cursor? {
            // Lazily creates the framework signal, cancelling it if the compat signal already was
            val ks = if (cancellationSignal != null) {
                // The check and the assignment run under the same lock, so at most one framework
                // signal is ever stored. If `a` was set before the signal existed, the new signal
                // is cancelled here, so the query stops at once instead of running.
                synchronized(cancellationSignal) {
                    if (cancellationSignal.c == null) {
                        val signal = CancellationSignal()
                        cancellationSignal.c = signal
                        if (cancellationSignal.a) {
                            signal.cancel()
                        }
                    }
                    cancellationSignal.c
                }
            } else null

            return try {
                contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, ks)
            } catch (e: Exception){
                // A framework cancellation reaches callers as the androidx type. The original
                // exception is not attached as its cause. Every other exception is rethrown
                // unchanged.
                if (e is OperationCanceledException){
                    throw androidx.core.os.OperationCanceledException()
                }
                throw e
            }
        }

        @JvmStatic
        fun scheduleReadingReport() {
            // With REPLACE, any work already queued under this name gives way to the new request.
            // Repeated calls therefore leave only the latest one.
            workManager.b(
                "ReadingReportWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("ReadingReportWorker", null) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleBookHistoryPush() {
            workManager.b(
                "BookHistoryPushWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BookHistoryPushWorker", null) as w_2
            ).R()
        }

        @JvmStatic
        fun schedulePushRegister() {
            workManager.b(
                "PushRegisterWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("PushRegisterWorker", null) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleBindAppIdWorker() {
            workManager.b(
                "BindAppIdWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BindAppIdWorker", null) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleUserInfoSync(force: Boolean) {
            // The force flag travels to the worker under the key "IMMEDIATELY".
            val data = f(0).apply {
                b("IMMEDIATELY", force)
            }.a()
            workManager.b(
                "UserInfoSyncWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("UserInfoSyncWorker", data) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleAdCovert(params: Map<String, Any?>) {
            val data = f(0).apply {
                // Every map entry becomes one input key, and the key names are kept as given.
                params.forEach {
                    b(it.key, it.value)
                }
            }.a()
            workManager.b(
                "AdCovertWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("AdCovertWorker", data) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleBookshelfPush() {
            workManager.b(
                "BookshelfPushWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("BookshelfPushWorker", null) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleAdsConfigSync(ignoreCache: Boolean) {
            val data = f(0).apply {
                // The ignoreCache flag is passed under the key "EXTRA_IGNORE_CACHE".
                b("EXTRA_IGNORE_CACHE", ignoreCache)
            }.a()
            workManager.b(
                "AdsConfigSyncWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("AdsConfigSyncWorker", data) as w_2
            ).R()
        }

        @JvmStatic
        fun scheduleActFetcherWorker() {
            workManager.b(
                "ActFetcherWorker",
                ExistingWorkPolicy.REPLACE,
                createWorkRequest("ActFetcherWorker", null) as w_2
            ).R()
        }

        // Builds the domain parameters from a named curve, no spec, or an explicit curve
        @JvmStatic
        fun toEcDomainParams(ecParam: ECParameterSpec?, global: Boolean): tc.g_2 {
            return when (ecParam) {
                is c_2 -> {
                    // This uses the curve found from the name. If that lookup gives null, it falls
                    // back to building the id directly from the name.
                    val curveId = kotlin.reflect.v_2.q(ecParam.a) ?: k_2(ecParam.a)
                    tc.g_2(curveId)
                }
                // With no spec, the no-argument form is used.
                null -> tc.g_2()
                else -> {
                    val ecCurve = org.spongycastle.jcajce.provider.asymmetric.util.c_2.a(ecParam.getCurve())
                    val curve = i_2(
                        ecCurve,
                        org.spongycastle.jcajce.provider.asymmetric.util.c_2.c(
                            ecCurve,
                            ecParam.getGenerator()
                        ),
                        ecParam.getOrder(),
                        BigInteger.valueOf(ecParam.getCofactor().toLong()),
                        ecParam.getCurve().seed
                    )
                    tc.g_2(curve)
                }
            }
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, resId: Int): Drawable? {
            return e2_2.b().c(context, resId)
        }

        // Builds the one-time request for the worker named by the tag; some need input data
        @JvmStatic
        fun createWorkRequest(requestTag: String, data: g_2?): j0_2 {
            // The tag doubles as the unique work name in the callers. Tags that attach input data
            // use `data!!`, so passing null for them throws a NullPointerException. An unknown tag
            // throws IllegalArgumentException.
            return when (requestTag) {
                "BindAppIdWorker" -> {
                    v_2(BindAppIdWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "PushRegisterWorker" -> {
                    v_2(PushRegisterWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookHistoryPullWorker" -> {
                    v_2(BookHistoryPullWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookHistoryPushWorker" -> {
                    v_2(BookHistoryPushWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookshelfPullWorker" -> {
                    v_2(BookshelfPullWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookshelfPushWorker" -> {
                    v_2(BookshelfPushWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "UserInfoSyncWorker" -> {
                    v_2(UserInfoSyncWorker::class.java)
                        .f(data!!)
                        .a(requestTag)
                        .b()
                }
                "AdCovertWorker" -> {
                    v_2(AdCovertWorker::class.java)
                        .f(data!!)
                        .a(requestTag)
                        .b()
                }
                "AdsConfigSyncWorker" -> {
                    v_2(AdsConfigSyncWorker::class.java)
                        .f(data!!)
                        .a(requestTag)
                        .b()
                }
                "InitBookshelfWorker" -> {
                    v_2(InitBookshelfWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookExposeWorker" -> {
                    v_2(BookExposeWorker::class.java)
                        .f(data!!)
                        .a(requestTag)
                        .b()
                }
                "FetchVipDataWorker" -> {
                    v_2(FetchVipDataWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "HuaWeiPushRegisterWorker" -> {
                    v_2(HuaWeiPushRegisterWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "SplashActDataWorker" -> {
                    v_2(SplashActDataWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "ReadingReportWorker" -> {
                    v_2(ReadingReportWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "FinishBenefitsWorker" -> {
                    v_2(FinishBenefitsWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "ActFetcherWorker" -> {
                    v_2(ActFetcherWorker::class.java)
                        .a(requestTag)
                        .b()
                }
                "BookClickWorker" -> {
                    v_2(BookClickWorker::class.java)
                        .f(data!!)
                        .a(requestTag)
                        .b()
                }
                else -> {
                    throw IllegalArgumentException("no such TAG to create workRequest")
                }
            }
        }

        // Opens a custom tabs session if none exists yet, then hints the URL to it
        @JvmStatic
        fun mayLaunchUrl(url: Uri) {
            // The session is created only when none exists and a client is present. This check and
            // the assignment happen while the lock is held.
            val lock = b_2.c
            lock.lock()
            if (b_2.b == null) {
                val client = b_2.a
                if (client != null) {
                    b_2.b = client.b()
                }
            }
            lock.unlock()
            lock.lock()
            // The session is read again under the lock, so a null here means no client was
            // available.
            val session = b_2.b
            if (session != null) {
                val intentExtras = Bundle()

                // A RemoteException is ignored, so a failed hint leaves the caller unaffected.
                try {
                    (session.a as b.b_2).b(session.b, url, intentExtras)
                } catch (e: RemoteException) {
                }

            }

            b_2.c.unlock()
        }
    }
}
