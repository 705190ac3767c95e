package com.android.billingclient.api

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.evbetor.app.service.DownloadBinder
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity

/**
 * The app's connection to BookDownloadService, kept under the name the shrinker gave it (not a
 * billing class). [type] 1 serves the book detail, 2 the catalog: on connect the screen gets the
 * binder, registers its progress listener for its book and refreshes its download button.
 */
class e0_2(private val target: Any, private val type: Int) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val binder = service as DownloadBinder
        if (type == 1) {
            val activity = target as BookDetailActivity
            activity.downloadBinder = binder
            binder.addListener(activity.bookId, activity.downloadCallback)
            activity.downloadCallback.invokeActivityHandler()
        } else {
            val activity = target as BookIndexActivity
            activity.downloadBinder = binder
            binder.addListener(activity.bookId, activity.downloadListener)
            activity.downloadListener.invokeActivityHandler()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        if (type == 1) (target as BookDetailActivity).downloadBinder = null
        else (target as BookIndexActivity).downloadBinder = null
    }
}
