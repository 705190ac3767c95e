package group.deny.google

import android.graphics.drawable.Drawable
import app.data.util.NotificationContent
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.e_2
import com.google.firebase.messaging.RemoteMessage
import j3.f

/**
 * Posts the notification on either outcome of the image load: without an image on failure, with
 * the loaded image on success.
 */
class NotificationImageListener(
    private val service: FCMService,
    private val pushData: NotificationContent,
    private val remoteMessage: RemoteMessage
) :
    e_2<Drawable> {
    override fun a(target: f<Drawable>) {
        service.showNotification(pushData, null, remoteMessage)
    }

    override fun b(
        resource: Drawable,
        model: Any,
        target: f<Drawable>,
        dataSource: DataSource,
    ): Boolean {
        service.showNotification(pushData, resource, remoteMessage)
        return false
    }
}
