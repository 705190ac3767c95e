package group.deny.google

import android.app.ActivityOptions
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.graphics.drawable.IconCompat
import app.data.util.NotificationContent
import app.util.AppUtils
import com.bumptech.glide.b_2
import com.bumptech.glide.j_2
import com.google.android.material.search.l_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.n_2
import com.evbetor.app.data.PreferenceManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import net.lorrefen.sxyd.app.R
import x.a0_2
import x.d0

/**
 * Turns each incoming message into one posted notification and keeps the FCM token stored.
 */
class FCMService : FirebaseMessagingService() {
    private val mNotificationManager by lazy {
        applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    fun showNotification(
        pushData: NotificationContent,
        drawable: Drawable?,
        remoteMessage: RemoteMessage
    ) {
        // Channels exist only on Android O and later. The channel is created once, and later calls
        // find it by id and reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = applicationContext.getString(R.string.notification_channel_id)
            val channelName = applicationContext.getString(R.string.notification_channel_name)
            if (this.mNotificationManager.getNotificationChannel(channelId) == null) {
                l_2.j()
                val channel = l_2.g(channelId, channelName)
                channel.description = channelName
                mNotificationManager.createNotificationChannel(channel)
            }
        }

        val notificationBuilder = d0(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_id)
        )
        notificationBuilder.c(8, true)
        notificationBuilder.u.icon = R.mipmap.ic_launcher

        val intent = Intent()
        intent.putExtras(remoteMessage.a);

        // When the click action resolves no activity, tapping opens the app's launcher entry
        // instead. With no click action, the intent carries no action.
        pushData.clickAction?.let {
            val pm = application.packageManager
            val actionIntent = pm.queryIntentActivities(
                Intent(it)
                    .addCategory(Intent.CATEGORY_DEFAULT),
                PackageManager.GET_RESOLVED_FILTER
            )
            if (actionIntent.size > 0) {
                intent.action = it
            } else {
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
        }

        // Limits resolution to this app's own activities.
        intent.setPackage(applicationContext.packageName)
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        // The request code comes from the low 32 bits of the clock, so it may be negative.
        // Distinct codes keep each message's PendingIntent from matching an earlier one.
        val requestCode = System.currentTimeMillis().toInt()
        // From Android S on, a mutability flag is required, so FLAG_IMMUTABLE replaces
        // FLAG_CANCEL_CURRENT.
        val flags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_IMMUTABLE
        }
        // An options bundle is built only on Android 14 and later. Older versions pass null.
        val opts = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            null
        } else {
            ActivityOptions.makeBasic().apply {
                androidx.credentials.provider.utils.a_2.w(this)
            }.toBundle()
        }
        PushAutoTrackHelper.hookIntentGetActivityBundle(applicationContext,requestCode,intent,flags,opts)
        val contentIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, flags,opts)
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(contentIntent,applicationContext,requestCode,intent,flags,opts)
        notificationBuilder.g = contentIntent
        notificationBuilder.e = d0.b(pushData.title)
        notificationBuilder.f = d0.b(pushData.body)
        notificationBuilder.c(16, true)
        notificationBuilder.r = 1
        if (drawable != null) {
            val img = (drawable as BitmapDrawable).bitmap
            notificationBuilder.d(img)
            val notificationStyle = a0_2()
            notificationStyle.b = d0.b(pushData.title)
            notificationStyle.c = if (img == null) null else IconCompat(1).apply {
                b = img
            }
            notificationStyle.d = null
            notificationStyle.e = true
            notificationBuilder.e(notificationStyle)
        }
        // A fresh id keeps each message as its own notification. Two messages in the same
        // millisecond share an id, and the later one replaces the earlier.
        val nid = System.currentTimeMillis().toInt()
        val notification = notificationBuilder.a()
        mNotificationManager.notify(nid,notification)
        PushAutoTrackHelper.onNotify(mNotificationManager,nid, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // With no notification payload, one is built from the data map when it qualifies. It is
        // then cached on the message.
        var notificationContent = remoteMessage.b
        if (notificationContent == null) {
            val data = remoteMessage.a
            if (n_2.k(data)) {
                notificationContent = NotificationContent(n_2(data))
                remoteMessage.b = notificationContent
            }
        }
        if (notificationContent != null) {
            val imgUrl =
                notificationContent.imageUrl?.let { Uri.parse(it) }
            // With an image URL, posting is deferred to NotificationImageListener. Without one,
            // the notification is posted right away.
            val glideRequest = if (imgUrl != null) {
                val requestManager = b_2.d(applicationContext)
                val requestBuilder = j_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                val loadRequest = requestBuilder.H(imgUrl)
                // android.resource URIs are wrapped by the base builder
                (if ("android.resource" == imgUrl.scheme) requestBuilder.B(loadRequest) else loadRequest)
                    .G(NotificationImageListener(this, notificationContent, remoteMessage))
                    .I()
            } else null

            if (glideRequest == null) {
                showNotification(notificationContent, null, remoteMessage)
            }
        }
    }

    /**
     * The token is saved under fcm_token before push registration is scheduled.
     */
    override fun onNewToken(token: String) {
        PreferenceManager.mPreferences.edit().putString("fcm_token", token).apply()
        AppUtils.schedulePushRegister()
    }
}
