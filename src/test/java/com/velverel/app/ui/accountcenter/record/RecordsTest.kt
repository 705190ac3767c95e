package com.velverel.app.ui.accountcenter.record

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.util.ServiceLocator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velverel.app.ui.accountcenter.record.subscribe.BatchSubscribeLogFragment
import com.velverel.app.ui.accountcenter.record.subscribe.ChapterSubscribeFragment
import com.velverel.app.ui.gift.RewardViewModel
import model.CostDetail
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReaderServer
import support.Screen
import support.Screen.Companion.bg
import support.Screen.Companion.waitFor

/** Job 36: the records list what the signed-in reader spent earlier in the run. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private lateinit var server: ReaderServer

    @Before
    fun signInAndSpend() {
        server = Screen.standIn()
        Screen.signIn("Reader")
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
        return screen.settle(5)
    }

    @Test
    fun recordsListTheReadersGiftsAndUnlocks() {
        // recordType 2, as the account tab's reward log opens it: the gift to Crown of Ash.
        val gifts = record(2).waitFor(" for Crown of Ash")
        assertTrue(gifts.describe(), "100 Coins" in gifts.texts())
        // recordType 3 with the book, as the purchase record opens a book: its unlocked chapter.
        val unlocks = record(3, "101").waitFor("Wind Over the Marsh")
        // One row: the chapter's unlock with what it cost, once (the list pages on past it), and not
        // the other book's gift.
        assertEquals(unlocks.describe(), 1, unlocks.texts().count { it == "Wind Over the Marsh" })
        assertTrue(unlocks.describe(), "10 Coins" in unlocks.texts() && "0Bonus" in unlocks.texts())
        assertTrue(unlocks.describe(), unlocks.texts().none { "Crown of Ash" in it })
        // The unlock history that the account tab's entry opens: the book, its one chapter, its price.
        val history = Screen().open(Intent(RuntimeEnvironment.getApplication(), com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordActivity::class.java))
        history.waitFor("1 chapters")
        assertTrue(history.describe(), "The Lantern Road" in history.texts() && "10 Coins" in history.texts())
        // The book's Details opens its unlocked chapters; back on the history, its arrow closes it.
        val row = history.views().filterIsInstance<TextView>().first { it.text.toString() == "The Lantern Road" }.parent as View
        history.tap(row.findViewById<View>(R.id.item_subscribe_record_detail))
        assertEquals(RecordActivity::class.java.name, history.activity.javaClass.name)
        assertEquals(3, history.started.last().getIntExtra("recordType", 0))
        assertEquals("101", history.started.last().getStringExtra("bookId"))
        val shown = history.back().activity
        history.tap("Back")
        assertTrue(shown.isFinishing)
    }

    /** A batch purchase's row opens the chapters it unlocked; a single chapter's row opens nothing. */
    @Test
    fun batchRowOpensItsLog() {
        val screen = record(3, "101").waitFor("Wind Over the Marsh")
        val activity = screen.activity as FragmentActivity
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChapterSubscribeFragment>().single()
        fun logs() = activity.supportFragmentManager.fragments.filterIsInstance<BatchSubscribeLogFragment>()
        screen.tap("Wind Over the Marsh")
        assertTrue(logs().isEmpty())
        @Suppress("UNCHECKED_CAST")
        (fragment.mAdapter as BaseQuickAdapter<Any, *>).addData(AbsRecordViewModel.Record(
            CostDetail(101, "Batch of three", "Chapters 3-5", 30, 30, System.currentTimeMillis() / 1000, 1, "30", false, isBatch = true, batchId = 7)))
        screen.settle().tap("Batch of three")
        assertEquals(7, logs().single().requireArguments().getInt("batch_id"))
    }

    /** /log/pay (coin_user as the account tab sends it) lists the paid coin order, not an open one. */
    @Test
    fun coinLogListsThePaidOrdersOnly() {
        val purchases = ServiceLocator.purchaseRepository()
        val app = RuntimeEnvironment.getApplication()
        bg {
            purchases.createOrder("coins_550", "googleplay", 1).blockingGet()
            server.state.recordStorePurchase("coins_550", "paid-550")
            purchases.completeGooglePlay(app.packageName, "coins_550", "paid-550", null, null).blockingGet()
            purchases.createOrder("coins_100", "googleplay", 1).blockingGet()
        }
        val screen = Screen().open(Intent("elritix.intent.action.NAVIGATION", android.net.Uri.parse("sxapp://navigator/log/pay")).putExtra("coin_user", "1"))
        screen.waitFor("4.99")
        assertTrue(screen.describe(), "0.99" !in screen.texts())
        assertEquals(screen.describe(), 1, screen.texts().count { it.startsWith("Order ") })
    }
}
