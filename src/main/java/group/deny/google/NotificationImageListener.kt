/*
 * Receives the result of the Glide image load started by FCMService and posts the pending
 * notification in every case, passing the drawable only when it is a bitmap. Each callback returns
 * false, so Glide's own handling of the target and the submitted future still runs.
 */
package group.deny.google

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as e_2
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.RemoteMessage.Notification as NotificationContent
import com.bumptech.glide.request.target.Target as f

class NotificationImageListener(
    private val service: FCMService,
    private val pushData: NotificationContent,
    private val remoteMessage: RemoteMessage
) :
    e_2<Drawable> {
    /**
     * A failed load still posts the notification, as text only, so the message is never lost.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: f<Drawable>, isFirstResource: Boolean): Boolean {
        service.showNotification(pushData, null, remoteMessage)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: f<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // The notification takes a bitmap only, so an animated image posts it without a picture.
        if (resource !is BitmapDrawable) {
            service.showNotification(pushData, null, remoteMessage)
            return false
        }
        // The resource is known here to be a BitmapDrawable, which is what the cast in
        // showNotification needs.
        service.showNotification(pushData, resource, remoteMessage)
        return false
    }
}
