/*
 * Bound service that downloads a book's chapters in the background and shows progress in a
 * notification. Clients bind to get DownloadBinder, which queues DownloadTask runs on the
 * single-thread executor. Each task writes the book id, name, count, index and status fields here
 * and posts status codes to handler. showNotification reads totalCount and bookId from that shared
 * state, so it reflects whichever book a task last set. On destroy the executor is shut down: no
 * new tasks are accepted, while those already queued still run.
 */
package com.evbetor.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.SparseArray
import androidx.appcompat.app.l_2
import com.evbetor.app.ui.bookdetail.BookDetailProgressTask
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.elritix.data.BookDataRepository
import app.data.util.ServiceLocator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.lorrefen.sxyd.app.R
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder as d0

// Download status codes, also sent to the handler as message codes.
const val DOWNLOAD_SYNC = 1
const val DOWNLOAD_FINISH = 2
const val DOWNLOAD_ERROR = 3
const val DOWNLOAD_INIT = 4

class BookDownloadService : Service() {
    /**
     * Returned from every onBind, so all clients share one binder and one set of service state.
     */
    val binder = DownloadBinder(this)
    val repository: BookDataRepository = ServiceLocator.bookDataRepository()
    val notificationManager by lazy { applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    var notificationBuilder: d0? = null
    var bookId = 0
    var bookName = ""
    var totalCount = 0
    var currentIndex = 0
    var currentChapterId = 0
    /**
     * Starts as DOWNLOAD_INIT and is changed only by a running DownloadTask;
     * DownloadBinder.getStatus reports it for the current book.
     */
    var status = DOWNLOAD_INIT

    /**
     * A fixed id, so each call to showNotification replaces the same notification instead of
     * adding another.
     */
    private val notificationId = 1

    val handler = l_2(this, Looper.getMainLooper(), 2)
    /**
     * A single thread, so submitted downloads run one after another and never overlap on the
     * shared fields.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Progress listeners keyed by book id, added and removed through DownloadBinder.
     */
    val listeners: SparseArray<MutableList<BookDetailProgressTask>> =
        SparseArray<MutableList<BookDetailProgressTask>>()

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * progress is a zero-based chapter index measured against totalCount - 1. On Android O and
     * later the channel is created the first time it is missing. The builder is also created once
     * and reused for every update.
     */
    fun showNotification(progress: Int, name: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelID =
                applicationContext.getString(R.string.notification_channel_id)
            val channelName =
                applicationContext.getString(R.string.notification_channel_name)
            val channel = notificationManager.getNotificationChannel(channelID)
            if (channel == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW)
                        .apply { description = channelName }
                )
            }
        }
        if (notificationBuilder == null) {
            notificationBuilder = d0(
                applicationContext,
                applicationContext.getString(R.string.notification_channel_id)
            ).apply {
                setOnlyAlertOnce(true)
            }
        }
        val maxProgress = totalCount - 1
        // For example, totalCount 11 gives maxProgress 10, and progress 5 then gives 50%.
        val currentProgress = (progress / (maxProgress * 1.0) * 100).toInt()

        notificationBuilder?.apply {
            // Reaching the last index switches to a 100% text and the completion title.
            if (progress != maxProgress) {
                setContentTitle(
                    "$name${applicationContext.getString(R.string.downloading)}")
                setContentText(
                    "${applicationContext.getString(R.string.download_progress)}${currentProgress}%")
            } else {
                setContentText(
                    "${applicationContext.getString(R.string.download_progress)}100%")
                setContentTitle(
                    "$name${applicationContext.getString(R.string.download_complete)}")
            }
            val intent = Intent()
            // Tapping opens the book detail page through an implicit action limited to this app's
            // package, with the book id passed as a string.
            intent.action = "open.page.NOVEL_DETAIL"
            intent.putExtra("book_id", bookId.toString())
            intent.setPackage(applicationContext.packageName)
            intent.addCategory(Intent.CATEGORY_DEFAULT)

            // A time-based request code, so each update gets its own PendingIntent.
            val requestCode = System.currentTimeMillis().toInt()
            // Android 12 and later require a mutability flag; older versions instead cancel any
            // matching PendingIntent and create a new one.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            PushAutoTrackHelper.hookIntentGetActivity(applicationContext, requestCode, intent, flags)
            val contentIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    requestCode,
                    intent,
                    flags
                )
            PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, applicationContext, requestCode, intent, flags)
            setContentIntent(contentIntent)

            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            // The bar uses the same index scale, so it is full exactly when progress equals
            // maxProgress.
            setProgress(maxProgress, progress, false)
            priority = NotificationCompat.PRIORITY_HIGH
            val notify = build()
            notificationManager.notify(notificationId, notify)
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notify)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }
}
