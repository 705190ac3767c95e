/*
 * Gathers four untyped values (title, body, clickAction and imageUrl) through one of two
 * constructors. The database constructor builds them over the given AppDatabase_Impl. The n_2
 * constructor queries m under a sequence of "gcm.n." keys and keeps only the results for title,
 * body, click action and image.
 */
package app.data.util

import android.net.Uri
import android.text.TextUtils

import com.google.firebase.messaging.n_2
import com.elritix.data.database.AppDatabase_Impl

class NotificationContent {
    val title: Any?
    val body: Any?
    val clickAction: Any?
    val imageUrl: Any?

    constructor(database: AppDatabase_Impl) {
        // title holds the database object itself; the other fields wrap it with the fixed
        // arguments 13, 24 and 25.
        this.title = database
        body = androidx.work.impl.model.b_2(database, 13)
        DatabaseStatement(database, 23)
        imageUrl = DatabaseStatement(database, 24)
        clickAction = DatabaseStatement(database, 25)
    }

    constructor(m: n_2) {
        this.title = m.i("gcm.n.title")
        m.f("gcm.n.title")
        val titleArgs = m.e("gcm.n.title")
        if (titleArgs != null) {
            val titleStrings = arrayOfNulls<String>(titleArgs.size)
            for (index in titleArgs.indices) {
                titleStrings[index] = titleArgs[index].toString()
            }
        }
        body = m.i("gcm.n.body")
        m.f("gcm.n.body")
        val bodyArgs = m.e("gcm.n.body")
        if (bodyArgs != null) {
            val bodyStrings = arrayOfNulls<String>(bodyArgs.size)
            for (index in bodyArgs.indices) {
                bodyStrings[index] = bodyArgs[index].toString()
            }
        }
        m.i("gcm.n.icon")
        // gcm.n.sound is consulted only when the gcm.n.sound2 result is null or empty.
        if (TextUtils.isEmpty(m.i("gcm.n.sound2"))) {
            m.i("gcm.n.sound")
        }
        m.i("gcm.n.tag")
        m.i("gcm.n.color")
        this.clickAction = m.i("gcm.n.click_action")
        m.i("gcm.n.android_channel_id")
        var link = m.i("gcm.n.link_android")
        // gcm.n.link_android wins, and gcm.n.link is the fallback when it is null or empty;
        // Uri.parse runs only on a non-empty link.
        if (TextUtils.isEmpty(link)) {
            link = m.i("gcm.n.link")
        }
        if (!TextUtils.isEmpty(link)) {
            Uri.parse(link)
        }
        this.imageUrl = m.i("gcm.n.image")
        m.i("gcm.n.ticker")
        m.b("gcm.n.notification_priority")
        m.b("gcm.n.visibility")
        m.b("gcm.n.notification_count")
        m.a("gcm.n.sticky")
        m.a("gcm.n.local_only")
        m.a("gcm.n.default_sound")
        m.a("gcm.n.default_vibrate_timings")
        m.a("gcm.n.default_light_settings")
        val eventTime = m.i("gcm.n.event_time")
        // A value such as "12345" parses, while "12a" throws NumberFormatException, which is
        // caught and passed to n_2.m with the key instead of escaping the constructor.
        if (!TextUtils.isEmpty(eventTime)) {
            try {
                java.lang.Long.parseLong(eventTime)
            } catch (nFE: NumberFormatException) {
                n_2.m("gcm.n.event_time")
            }
        }
        m.d()
        m.j()
    }
}
