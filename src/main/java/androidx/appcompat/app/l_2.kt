package androidx.appcompat.app

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evbetor.app.service.BookDownloadService
import com.evbetor.app.service.DOWNLOAD_ERROR
import com.evbetor.app.service.DOWNLOAD_FINISH
import com.evbetor.app.service.DOWNLOAD_SYNC

/**
 * The download service's main-thread handler, kept under the name the shrinker gave it (not an
 * appcompat class; [type] is the merged-class number its caller passes, 2). Each status message of
 * the download task reaches the screens listening for the downloading book, and the notification.
 */
class l_2(private val target: Any, looper: Looper, private val type: Int) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val service = target as BookDownloadService
        val listeners = service.listeners[service.bookId].orEmpty().toList()
        when (msg.what) {
            DOWNLOAD_SYNC, DOWNLOAD_FINISH -> {
                listeners.forEach { it.updateProgress(service.currentChapterId, service.currentIndex, service.totalCount) }
                service.showNotification(service.currentIndex, service.bookName)
            }
            DOWNLOAD_ERROR -> listeners.forEach { it.invokeActivityHandler() }
        }
    }
}
