package com.velverel.app.ui.welfare

import android.app.Activity
import android.os.Looper
import app.data.util.ServiceLocator
import com.velverel.app.ui.actcenter.ActCenterActivity
import com.velverel.app.ui.actcenter.ActCenterFragment
import navigation.deeplink.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReaderServer
import support.Screen
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Jobs 33 to 35 as the app opens them, through DeepLinkRouter's navigation intents: the activity
 * centre, the messages and the welfare centre, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WelfareJobsTest {
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** Registers and signs in a new reader through the app's own repository, as ShelfSyncTest does. */
    private fun signIn(server: ReaderServer) {
        val auth = ServiceLocator.authRepository()
        val email = "reader${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", "Reader").blockingGet()
        }
        // The store follows the signed-in user through the database, a moment later.
        repeat(50) { if (ServiceLocator.userId() <= 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(50) } }
        assertTrue(ServiceLocator.userId() > 0)
    }

    /** Opens a route from a screen of the app, as its links do, and follows the activity it starts. */
    private fun route(screen: Screen, path: String): Boolean =
        DeepLinkRouter.openUriString(from, "sxapp://navigator$path", "").also { screen.settle() }

    private val from by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun actCentreListsTheStandInsActs() {
        Screen.standIn()
        val screen = Screen()
        route(screen, "/actcenter")
        assertEquals(screen.describe(), ActCenterActivityName, screen.activity.javaClass.name)
        assertTrue(screen.describe(), "Welcome reader" in screen.texts())
        assertTrue(screen.describe(), "Check in daily" in screen.texts())
        // Load-more asks for the page after the last act, which is empty: the list ends there and
        // no act shows twice.
        val acts = (screen.activity as ActCenterActivity).supportFragmentManager.fragments.filterIsInstance<ActCenterFragment>().single().adapter!!
        screen.settle()
        assertEquals(listOf(1, 2, 3), acts.data.map { it.id })
        // A tapped act opens its link through DeepLinkRouter's navigation intent.
        screen.tap("Welcome reader")
        assertEquals("sxapp://navigator/actcenter?first=false", screen.started.last().dataString)
    }

    @Test
    fun messagesListTheSignedInUsersMessages() {
        val server = Screen.standIn()
        val screen = Screen()
        // Signed out, the router refuses the route (the caller then opens the login screen).
        assertFalse(route(screen, "/notification"))
        signIn(server)
        assertTrue(route(screen, "/notification"))
        assertTrue(screen.describe(), "【Welcome】" in screen.texts())
        assertTrue(screen.describe(), screen.texts().any { it.startsWith("Welcome, Reader!") })
    }

    private companion object {
        const val ActCenterActivityName = "com.velverel.app.ui.actcenter.ActCenterActivity"
    }
}
