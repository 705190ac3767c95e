package com.velverel.app.ui.accountcenter.record

import android.content.Intent
import android.os.Looper
import app.data.util.ServiceLocator
import com.velverel.app.ui.gift.RewardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReaderServer
import support.Screen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Job 36: the records list what the signed-in reader spent earlier in the run. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private lateinit var server: ReaderServer

    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        error("Timed out waiting for $what")
    }

    @Before
    fun signInAndSpend() {
        server = Screen.standIn()
        val auth = ServiceLocator.authRepository()
        val email = "reader${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", "Reader").blockingGet()
        }
        waitFor("the signed-in user") { ServiceLocator.userId() > 0 }
        server.state.users.getValue(ServiceLocator.userId()).coins = 300
        // A priced chapter unlocked as the reader opens it (chapter2, auto_subscribe), and a gift.
        bg { ServiceLocator.store.api.getChapterNew(101, 3, true).blockingGet() }
        val gift = RewardViewModel(102, ServiceLocator.bookDataRepository(), ServiceLocator.provideUserRepository())
        val answers = ArrayList<Any>()
        gift.rewardSubject.subscribe { answers.add(it.state) }
        gift.reward(162)
        waitFor("the gift's answer") { answers.isNotEmpty() }
    }

    private fun record(type: Int, bookId: String? = null): Screen {
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(Intent().setClassName(app, RecordActivity::class.java.name).putExtra("recordType", type).putExtra("bookId", bookId))
        repeat(5) { screen.settle(1) }
        return screen
    }

    @Test
    fun recordsListTheReadersGiftsAndUnlocks() {
        // recordType 2, as the account tab's reward log opens it: the gift to Crown of Ash.
        val gifts = record(2)
        assertTrue(gifts.describe(), gifts.texts().any { it.endsWith(" for Crown of Ash") } && "100 Coins" in gifts.texts())
        // recordType 3 with the book, as the purchase record opens a book: its unlocked chapter.
        val unlocks = record(3, "101")
        // One row: the book's unlock, once (the list pages on past it), and not the other book's gift.
        assertEquals(unlocks.describe(), 1, unlocks.texts().count { it == "The Lantern Road" })
        assertTrue(unlocks.describe(), unlocks.texts().none { "Crown of Ash" in it })
    }
}
