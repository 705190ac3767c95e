/*
 * Hosts VipChannelFragment alone in VipTabHost and checks the tab against the ReaderServer's
 * catalog. It covers the VIP books and sign-in prompt when signed out, a book tap that starts the
 * detail intent, and a reload on VIP_RESULT after a purchase. It also covers guess-you-like paging
 * to its end, a failed load and its retry, and the header's Join target. openTab starts the host
 * by class name through Screen.
 */
package com.velverel.app.ui.meldara

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.ReaderServer
import support.Screen
import support.Screen.Companion.bg

/** The VIP tab on its own, as the main screen holds it (MainActivity is not in the build yet). */
class VipTabHost : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so the fragment's views inflate with the app theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second tab.
        if (savedInstanceState == null) {
            // commitNow adds the fragment at once, so it is attached when onCreate returns.
            supportFragmentManager.beginTransaction().add(android.R.id.content, VipChannelFragment()).commitNow()
        }
    }
}

/**
 * Job 5, the VIP channel tab: it shows the stand-in's VIP channel (channel.index, id 7) with the
 * reader's VIP state (myvip.simple), and a VIP_RESULT broadcast reloads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class VipTabTest {

    private fun openTab(): Screen =
        Screen().open(Intent().setClassName(RuntimeEnvironment.getApplication(), VipTabHost::class.java.name))

    private fun signIn(server: ReaderServer) {
        Screen.signIn("Vera Vip")
        // The tab has to open after the current user is set, or it would load in the signed-out
        // state.
        Screen.waitFor("the current user") { ServiceLocator.getCurrentUser() != null }
    }

    @Test
    fun vipTabShowsTheVipChannelsSectionsAndAsksASignedOutReaderToSignIn() {
        val server = Screen.standIn()
        val screen = openTab().waitFor("VIP Exclusives")
        val vipBooks = server.state.catalog.books.filter { it.vipOnly }.map { it.title }
        assertTrue(screen.describe(), vipBooks.isNotEmpty() && vipBooks.all { it in screen.texts() })
        assertTrue(screen.describe(), "Sign in to see your VIP status" in screen.texts())

        // A tap on a book of the section opens its detail.
        val book = server.state.catalog.books.first { it.vipOnly }
        // Finds the book's title view and the nearest RecyclerView above it. The tap then goes
        // through the list's own touch handling rather than performClick.
        val cover = screen.views().filterIsInstance<TextView>().first { it.text == book.title }
        val list = generateSequence(cover.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        val at = IntArray(2).also { cover.getLocationInWindow(it) }
        val from = IntArray(2).also { list.getLocationInWindow(it) }
        // Window positions of the title minus those of the list give the title's centre in list
        // coordinates. For example, a title at (120, 900) of size 80×40 in a list at (0, 700)
        // gives x = 160, y = 220.
        val x = (at[0] - from[0] + cover.width / 2).toFloat()
        val y = (at[1] - from[1] + cover.height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share one down time, with UP 50 ms later, so the list reads them as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The detail screen is identified by the last started intent's action and its book_id
        // extra, which is a string.
        val detail = screen.settle(1).started.last()
        assertTrue(screen.describe(), detail.action == "open.page.NOVEL_DETAIL" && detail.getStringExtra("book_id") == "${book.id}")
    }

    @Test
    fun vipResultReloadsTheTabWithTheReadersNewVipState() {
        val server = Screen.standIn()
        signIn(server)
        val screen = openTab().waitFor("Join VIP to read more")
        assertTrue(screen.describe(), "Vera Vip" in screen.texts())

        // The reader buys a VIP month: the order, the store's payment (the test's own), the check.
        val purchases = ServiceLocator.purchaseRepository()
        // Creates the order, records the store payment on the server, and completes the
        // subscription, all off the main thread.
        bg {
            val order = purchases.createOrder("vip_month", "googleplay", 2).blockingGet()
            server.state.recordStorePurchase("vip_month", "vip-token-1")
            purchases.completeGooglePlaySubscription("net.lorrefen.sxyd.app", "vip_month", "vip-token-1", order.id).blockingGet()
        }
        // Without a broadcast the tab keeps its old state; settle(1) gives any reload a chance to
        // show before this check.
        assertTrue(screen.settle(1).describe(), "Join VIP to read more" in screen.texts())

        LocalBroadcastManager.getInstance(screen.activity).sendBroadcast(Intent("elritix.intent.action.VIP_RESULT"))
        screen.waitFor("Valid until")
        assertTrue(screen.describe(), "Join VIP to read more" !in screen.texts())
    }

    @Test
    fun theListsEndAddsGuessYouLikeBooksUntilThereAreNoMore() {
        val server = Screen.standIn()
        // index.guessyoulike for channel 7: the VIP books first, six to a page; the next page is empty.
        val screen = openTab().waitFor("You may also like").waitFor("No more")
        val texts = screen.texts()
        assertTrue(screen.describe(), server.state.catalog.books.all { it.title in texts })
    }

    @Test
    fun aFailedChannelShowsTheErrorAndATapRetries() {
        val server = Screen.standIn()
        @Suppress("UNCHECKED_CAST")
        val channels = server.state.catalog.list("channels") as MutableList<Map<String, Any?>>
        val vip = channels.first { it["id"] == "7" }
        channels.remove(vip)
        val screen = try {
            openTab().waitFor("Could not load. Tap to retry.")
        } finally {
            channels.add(vip)
        }
        screen.tap("Retry").waitFor("VIP Exclusives")
    }

    @Test
    fun theHeaderAsksASignedOutReaderToSignInAndOpensTheVipPageForAReader() {
        val server = Screen.standIn()
        // Signed out, Join must open LoginActivity.
        val out = openTab().waitFor("Sign in to see your VIP status").tap("Join")
        assertTrue(out.describe(), out.activity is com.evbetor.app.ui.authorization.LoginActivity)

        signIn(server)
        // A new tab is opened after sign-in, so its header loads with the reader and Join opens
        // UserVIPActivity.
        val signedIn = openTab().waitFor("Vera Vip").tap("Join")
        assertTrue(signedIn.describe(), signedIn.activity is com.velverel.app.ui.vip.UserVIPActivity)
    }
}
