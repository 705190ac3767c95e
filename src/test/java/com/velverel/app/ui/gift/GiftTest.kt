package com.velverel.app.ui.gift

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.data.util.ServiceLocator
import group.deny.app.reader.ReaderActivity
import group.deny.app.reader.ReaderClickListener
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReaderServer
import support.Screen
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Issue 13's gifts: the reader's gift button opens RewardDialog; sending a gift takes its coins
 * (book.reward2); the free item needs a rewarded ad, which the ads stand-in never fills.
 */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun signIn(server: ReaderServer) {
        val auth = ServiceLocator.authRepository()
        val email = "giver${System.nanoTime()}@example.com"
        bg {
            auth.sendNoLoginCode(email, "register").blockingGet()
            val code = Regex("\\d{6}").find(server.state.outbox.last().second)!!.value
            auth.checkEmailCodeNoLogin(email, "register", code).blockingGet()
            auth.registerEmail(email, "secret123", "Giver").blockingGet()
        }
        repeat(50) { if (ServiceLocator.userId() <= 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(50) } }
        assertTrue(ServiceLocator.userId() > 0)
    }

    /** The reader on the stand-in's book 101 with its gift dialog open. */
    private fun giftDialog(server: ReaderServer, coins: Int): Pair<Screen, RewardDialog> {
        signIn(server)
        server.state.users.getValue(ServiceLocator.userId()).coins = coins
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(Intent("elritix.intent.action.NAVIGATION")
            .setData(Uri.parse("sxapp://navigator/reader/101/1?first=false")).setPackage(app.packageName))
        val reader = screen.activity as? ReaderActivity ?: error(screen.describe())
        ReaderClickListener(reader, 7).onClick(View(reader))
        screen.settle()
        repeat(5) { if ("Send" !in screen.texts()) screen.settle(1) }
        return screen to reader.supportFragmentManager.findFragmentByTag("RewardDialog") as RewardDialog
    }

    @Test
    fun aGiftTakesItsCoins() {
        val server = Screen.standIn()
        val (screen, dialog) = giftDialog(server, 120)
        // The first paid gift (50 coins) is selected; the balance covers it.
        assertTrue(screen.describe(), "Send" in screen.texts())
        screen.tap("Send")
        assertEquals(70, server.state.users.getValue(ServiceLocator.userId()).coins)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun giftRules() {
        val server = Screen.standIn()
        val (screen, dialog) = giftDialog(server, 30)
        // Short of coins the button offers coins instead and sends nothing.
        assertTrue(screen.describe(), "Get Coins" in screen.texts())
        assertEquals(30, server.state.users.getValue(ServiceLocator.userId()).coins)
        // The free gift needs a rewarded ad; the ads stand-in fills none, so it cannot be sent.
        dialog.mBinding.rewardList.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.item_reward_view).performClick()
        screen.settle()
        assertFalse(dialog.mBinding.dialogRewardCommit.isEnabled)
        assertTrue(screen.describe(), "Watch an ad to send" in screen.texts())
        assertTrue(dialog.isAdded)
    }
}
