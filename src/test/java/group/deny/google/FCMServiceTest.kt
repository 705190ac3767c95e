package group.deny.google

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.Screen

/** Job 40: a push message posts a notification whose click opens what it names in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FCMServiceTest {
    /**
     * The "gcm.n." keys are how the Firebase library reads a notification payload out of the
     * bundle; book_id goes along as a plain data entry.
     */
    private fun push(clickAction: String, bookId: Int, image: String? = null) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        image?.let { putString("gcm.n.image", it) }
        putString("gcm.n.title", "New chapters")
        putString("gcm.n.body", "Your book has updated")
        putString("gcm.n.click_action", clickAction)
        putString("book_id", "$bookId")
    })

    /**
     * Holds every notification posted so far in the test, so a later push adds to the list rather
     * than replacing it.
     */
    private fun posted() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aPushPostsANotificationWhoseClickOpensTheBookItNames() {
        val book = Screen.standIn().state.catalog.books[1]
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(push("open.page.NOVEL_DETAIL", book.id))

        val notification = posted().single()
        assertEquals("New chapters", shadowOf(notification).contentTitle)
        val click = shadowOf(notification.contentIntent).savedIntent
        val screen = Screen().open(click).waitFor(book.title)
        assertEquals(screen.describe(), BookDetailActivity::class.java, screen.activity.javaClass)

        // A click action the app does not take opens the launcher instead.
        service.onMessageReceived(push("open.page.ELSEWHERE", book.id))
        // The first notification is still posted, so the second is picked as the one that is not
        // that same object.
        val other = shadowOf(posted().last { it !== notification }.contentIntent).savedIntent
        // Resolves the intent against the manifest instead of launching it, naming the activity
        // that would take it.
        val opens = RuntimeEnvironment.getApplication().packageManager.resolveActivity(other, 0)?.activityInfo?.name
        assertEquals(SplashActivity::class.java.name, opens)
    }

    @Test
    fun aDataOnlyMessagePostsNothingAndAnImageThatFailsToLoadLeavesAPlainNotification() {
        val server = Screen.standIn()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Only data keys and no "gcm.n." keys, so nothing is shown.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("book_id", "1") }))
        assertEquals(0, posted().size)

        // The image is posted with the notification once loaded; a failed load posts it without one.
        service.onMessageReceived(push("open.page.NOVEL_DETAIL", 1, "${server.baseUrl}v1/no-such-image.png"))
        // The image load finishes off the main thread, so the main looper is run until the
        // notification appears.
        Screen.waitFor("the notification") { posted().size == 1 }
        assertEquals(null, posted().single().getLargeIcon())
    }
}
