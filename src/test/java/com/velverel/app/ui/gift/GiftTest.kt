package com.velverel.app.ui.gift

import android.content.Intent
import android.net.Uri
import android.view.View
import app.data.util.ServiceLocator
import com.evbetor.app.ui.bookdetail.topfans.TopFansViewModelFactory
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
import support.Screen

/**
 * Gifts: the reader's gift button opens RewardDialog; sending a gift takes its coins
 * (book.reward2); the free item needs a rewarded ad, which the ads stand-in never fills.
 */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    /** The reader on the stand-in's book 101 with its gift dialog open. */
    private fun giftDialog(coins: Int): Pair<Screen, RewardDialog> {
        Screen.signIn("Giver") { this.coins = coins }
        val app = RuntimeEnvironment.getApplication()
        val screen = Screen().open(Intent("elritix.intent.action.NAVIGATION")
            .setData(Uri.parse("sxapp://navigator/reader/101/1?first=false")).setPackage(app.packageName))
        val reader = screen.activity as? ReaderActivity ?: error(screen.describe())
        ReaderClickListener(reader, 7).onClick(View(reader))
        screen.settle()
        screen.until("the gift dialog") { "Send" in screen.texts() || "Get Coins" in screen.texts() }
        return screen to reader.supportFragmentManager.findFragmentByTag("RewardDialog") as RewardDialog
    }

    @Test
    fun aGiftTakesItsCoins() {
        val server = Screen.standIn()
        val (screen, dialog) = giftDialog(120)
        // The first paid gift (50 coins) is selected; the balance covers it.
        assertTrue(screen.describe(), "Send" in screen.texts())
        screen.tap("Send")
        assertEquals(70, server.state.users.getValue(ServiceLocator.userId()).coins)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun giftRules() {
        val server = Screen.standIn()
        val (screen, dialog) = giftDialog(30)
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

    /**
     * The dialog subscribes after its view model has started: a user that came first still
     * reaches it.
     */
    @Test
    fun aLateDialogStillGetsTheBalance() {
        Screen.signIn("Early") { coins = 80 }
        val model = TopFansViewModelFactory(101, 2).create(RewardViewModel::class.java)
        val first = model.userInfoSubject.test()
        Screen.waitFor("the balance") { first.values().lastOrNull()?.balance == 80 }
        assertEquals(80, model.userInfoSubject.test().values().single().balance)
    }
}
