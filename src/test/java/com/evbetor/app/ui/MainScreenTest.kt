package com.evbetor.app.ui

import app.data.util.ServiceLocator
import com.velverel.app.ui.bookstore.storemore.StoreMoreActivity
import com.velverel.app.ui.meldara.VipChannelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Jobs 2 to 4: from the launcher to the main screen, whose store tab shows the stand-in's channels
 * and sections; its bottom bar opens the other three tabs; a section's "more" lists its books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    private fun Screen.await(what: String, condition: () -> Boolean): Screen {
        repeat(30) { if (!condition()) settle(1) }
        assertTrue("$what\n${describe()}", condition())
        return this
    }

    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** Registers and signs in a reader through the app's auth repository, with the stand-in's mailed code. */
    private fun signIn(nickname: String) {
        val server = Screen.standIn()
        val auth = ServiceLocator.authRepository()
        val email = "reader${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", nickname).blockingGet()
        }
        assertTrue(ServiceLocator.userId() > 0)
    }

    private fun home(): Screen {
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        assertEquals(screen.describe(), MainActivity::class.java, screen.activity.javaClass)
        return screen.await("the store's sections") { "Editor's Picks" in screen.texts() }
    }

    @Test
    fun theLauncherOpensTheStoreAndTheBarOpensEveryTab() {
        val screen = home()
        // The fixed tabs, then the stand-in's channels (index.channelList).
        val texts = screen.texts()
        assertTrue(screen.describe(), texts.containsAll(listOf("For you", "Female", "Male", "VIP", "Completed")))

        screen.tap("Library").await("the shelf tab") { "History" in screen.texts() }
        screen.tap("Me").await("the account tab") { "Tap to sign in" in screen.texts() }
        screen.tap("VIP").await("the VIP tab") {
            (screen.activity as MainActivity).supportFragmentManager.findFragmentByTag("recommend") is VipChannelFragment
        }
        screen.tap("Store").await("the store again") { "Editor's Picks" in screen.texts() }
    }

    @Test
    fun moreOnASectionListsItsBooks() {
        val screen = home().tap("More")
        assertEquals(screen.describe(), StoreMoreActivity::class.java, screen.activity.javaClass)
        screen.await("the section's books") { screen.texts().any { it in setOf("The Lantern Road", "Letters to Juniper Street", "The Silent Clockmaker") } }
    }

    @Test
    fun theAccountTabShowsTheSignedInReader() {
        signIn("Juniper Fan")
        val screen = home().tap("Me")
        screen.await("the reader's nickname") { "Juniper Fan" in screen.texts() }
    }
}
