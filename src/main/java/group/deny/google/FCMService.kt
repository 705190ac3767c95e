/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and records each new
 * push token. onMessageReceived acts only on messages that carry a notification payload. Without
 * an image URL it posts at once through showNotification. With one, it starts an asynchronous
 * Glide load, and NotificationImageListener posts the notification later, with or without the
 * picture. onNewToken saves the token to preferences and then schedules the push registration.
 */
package group.deny.google

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.RemoteMessage.Notification as NotificationContent
import com.evbetor.app.data.PreferenceManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import net.lorrefen.sxyd.app.R
import androidx.core.app.NotificationCompat.BigPictureStyle as a0_2
import androidx.core.app.NotificationCompat.Builder as d0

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = applicationContext.getString(R.string.notification_channel_id)
            val channelName = applicationContext.getString(R.string.notification_channel_name)
            // The channel is created only when missing, so later calls keep any changes the user
            // made to it; on Android O and above its low importance, not the builder priority,
            // decides how the notification alerts.
            if (this.mNotificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                channel.description = channelName
                mNotificationManager.createNotificationChannel(channel)
            }
        }

        val notificationBuilder = d0(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_id)
        )
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)

        val intent = Intent()
        // toIntent() wraps the message, and its extras are copied here so the launched activity
        // can read the message's fields.
        intent.putExtras(remoteMessage.toIntent());

        // Only when clickAction is set: if some installed activity handles that action with the
        // default category, the action is kept; otherwise the intent falls back to opening the
        // launcher entry.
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

        // The package is pinned after the lookup, because queryIntentActivities searched every
        // installed app and not only this one.
        intent.setPackage(applicationContext.packageName)
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        // The millisecond clock is cut to its low 32 bits, so the value can be negative; a new
        // code per call keeps each PendingIntent separate.
        val requestCode = System.currentTimeMillis().toInt()
        // Android 12 (S) and above need an explicit mutability flag, so FLAG_IMMUTABLE is used
        // there; older versions cancel any earlier intent with the same code.
        val flags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            PendingIntent.FLAG_IMMUTABLE
        }
        // From Android 14, the creator's options allow the tap to start the activity from the
        // background; older versions pass no options.
        val opts = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            null
        } else {
            ActivityOptions.makeBasic().apply {
                setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }.toBundle()
        }
        // The analytics helper gets the same arguments as getActivity, once before and once after
        // the PendingIntent is created.
        PushAutoTrackHelper.hookIntentGetActivityBundle(applicationContext,requestCode,intent,flags,opts)
        val contentIntent = PendingIntent.getActivity(applicationContext, requestCode, intent, flags,opts)
        PushAutoTrackHelper.hookPendingIntentGetActivityBundle(contentIntent,applicationContext,requestCode,intent,flags,opts)
        notificationBuilder.setContentIntent(contentIntent)
        notificationBuilder.setContentTitle(pushData.title)
        notificationBuilder.setContentText(pushData.body)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
        if (drawable != null) {
            // The only non-null caller is the image listener, which passes only a BitmapDrawable,
            // so this cast holds.
            val img = (drawable as BitmapDrawable).bitmap
            notificationBuilder.setLargeIcon(img)
            val notificationStyle = a0_2()
            notificationStyle.setBigContentTitle(pushData.title)
            notificationStyle.bigPicture(img)
            // A null large icon in the expanded style stops the picture showing twice; the cast
            // picks the Bitmap overload over the Icon one.
            notificationStyle.bigLargeIcon(null as android.graphics.Bitmap?)
            notificationBuilder.setStyle(notificationStyle)
        }
        // A fresh id per post makes each notification stack instead of replacing the last one.
        val nid = System.currentTimeMillis().toInt()
        val notification = notificationBuilder.build()
        mNotificationManager.notify(nid,notification)
        PushAutoTrackHelper.onNotify(mNotificationManager,nid, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // With no notification payload, the message builds one from its data map when it
        // qualifies, and caches it.
        val notificationContent = remoteMessage.notification
        if (notificationContent != null) {
            val imgUrl =
                notificationContent.imageUrl
            // submit() returns right away; the listener posts the notification once the load
            // finishes or fails.
            val glideRequest = if (imgUrl != null) {
                val requestManager = Glide.with(applicationContext)
                val requestBuilder = requestManager.asDrawable()
                // load() wraps android.resource URIs with the resource's theme and signature itself.
                val loadRequest = requestBuilder.load(imgUrl)
                loadRequest
                    .listener(NotificationImageListener(this, notificationContent, remoteMessage))
                    .submit()
            } else null

            // The request is null only when there was no image URL, so the notification is posted
            // here exactly once.
            if (glideRequest == null) {
                showNotification(notificationContent, null, remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the scheduled registration can read the token.
        PreferenceManager.mPreferences.edit().putString("fcm_token", token).apply()
        AppUtils.schedulePushRegister()
    }
}
