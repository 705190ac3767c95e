package com.velverel.app.ui.welfare

import android.app.Activity
import android.content.Intent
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
import org.robolectric.annotation.Config
import server.ReaderServer
import support.Screen

/**
 * Jobs 33 to 35 as the app opens them, through DeepLinkRouter's navigation intents: the activity
 * centre, the messages and the welfare centre, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WelfareJobsTest {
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
        Screen.signIn("Reader")
        assertTrue(route(screen, "/notification"))
        assertTrue(screen.describe(), "【Welcome】" in screen.texts())
        assertTrue(screen.describe(), screen.texts().any { it.startsWith("Welcome, Reader!") })
    }

    /** The welfare centre of a newly signed-in reader, opened through its route. */
    private fun welfare(server: ReaderServer): Pair<Screen, WelfareFragment> {
        val screen = Screen()
        Screen.signIn("Reader")
        assertTrue(route(screen, "/lottery"))
        assertEquals(screen.describe(), WelfareActivity::class.java.name, screen.activity.javaClass.name)
        val fragment = (screen.activity as WelfareActivity).supportFragmentManager.fragments.filterIsInstance<WelfareFragment>().single()
        return screen to fragment
    }

    private fun bonus(server: ReaderServer) = server.state.users.getValue(ServiceLocator.userId()).bonus

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun welfareListsTheTasksAndChecksIn() {
        val server = Screen.standIn()
        val (screen, fragment) = welfare(server)
        // The stand-in's week of check-in rewards and its tasks.
        assertTrue(screen.describe(), listOf("Day 1", "+30", "Daily tasks", "Read for 10 minutes", "Share the app", "Watch a video").all { it in screen.texts() })
        assertTrue(screen.describe(), "No.0 day in a row" in screen.texts())
        // Checking in adds the first day's reward, marks today and counts it in the streak.
        screen.tap("Check in")
        assertEquals(5, bonus(server))
        assertTrue(screen.describe(), "Checked in" in screen.texts())
        screen.waitFor("No.1 day in a row")
        assertTrue(fragment.childFragmentManager.findFragmentByTag("SignSuccessDialog") is SignSuccessDialog)
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun welfareRules() {
        val server = Screen.standIn()
        val (screen, fragment) = welfare(server)
        // A second check-in the same day (the button is disabled once checked in) is refused by the
        // stand-in and pays nothing.
        screen.tap("Check in")
        assertEquals(5, bonus(server))
        fragment.viewModel.sign()
        screen.settle()
        assertTrue(fragment.viewModel.signSubject.value!!.state is app.resource.ErrorState)
        assertEquals(5, bonus(server))
        // Sharing: the share sheet opens and the share is reported; back in the app the task's
        // reward is claimed with a tap on it, once.
        screen.tap("Share the app")
        assertEquals(Intent.ACTION_CHOOSER, screen.started.last().action)
        assertEquals(5, bonus(server))
        screen.returnToApp()
        screen.tap("Share the app")
        assertEquals(10, bonus(server))
        screen.returnToApp()
        screen.tap("Share the app")
        assertEquals(10, bonus(server))
        // The video task needs an ad, and the ads stand-in shows none: it earns nothing.
        screen.tap("Watch a video")
        screen.returnToApp()
        screen.tap("Watch a video")
        assertEquals(10, bonus(server))
    }

    private companion object {
        const val ActCenterActivityName = "com.velverel.app.ui.actcenter.ActCenterActivity"
    }
}
