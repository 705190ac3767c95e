package group.deny.app.reader.dialog

import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import group.deny.app.reader.ReaderActivity
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.User
import support.Screen

/**
 * Job 11: a priced chapter opened in the reader offers the unlock dialog (chapter.subscribe_tips
 * against the balance); confirming it unlocks the chapter through chapter2, whose text then shows.
 * Then the dialog's rules: too few coins offer the pay screen, a VIP-only book the VIP page, and a
 * signed-out reader is asked to sign in; none of them unlocks anything. Job 12: the batch unlock.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private fun signIn(coins: Int): User = Screen.signIn("Paying Reader") { this.coins = coins }

    /** Opens the reader through its route, as DeepLinkRouter sends it, and waits for the unlock dialog or sign-in question. */
    private fun openChapter(book: Int, chapter: Int, expect: String): Screen {
        Screen.standIn()
        val app = RuntimeEnvironment.getApplication()
        val route = Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
            .setData(Uri.parse("sxapp://navigator/reader/$book/$chapter?first=false")).setPackage(app.packageName)
        val screen = Screen().open(route)
        return screen.waitFor(expect)
    }

    private fun tapUnlock(screen: Screen) {
        screen.views().first { it.id == R.id.subscribe_submit }.performClick()
        screen.settle(2)
    }

    @Test
    fun enoughCoinsUnlockAPricedChapterAndShowItsText() {
        val user = signIn(coins = 50)
        val screen = openChapter(101, 3, "Unlock chapter (10 Coins)")
        assertTrue(screen.describe(), "Balance: 50 Coins, 0 Bonus" in screen.texts())
        // Auto-buy off: only this chapter is bought.
        (screen.views().first { it.id == R.id.subscribe_checkbox } as CheckBox).isChecked = false
        tapUnlock(screen)
        val reader = screen.activity as ReaderActivity
        screen.until("chapter 3") { reader.mViewModel.currentChapterId() == 3 }
        val page = reader.mPageView.contentDescription.toString()
        assertTrue(page, page.startsWith("Past the marsh the wind rose"))
        assertEquals(40, user.coins)
        assertTrue((101 to 3) in user.unlocked)
    }

    /** Job 12: the unlock dialog's batch entry opens the batch dialog, whose default choice unlocks the three remaining chapters. */
    @Test
    fun batchUnlockOfTheThreeRemainingChaptersTakesTheirPrice() {
        val user = signIn(coins = 100)
        val screen = openChapter(101, 3, "Unlock chapter (10 Coins)")
        screen.views().first { it.id == R.id.subscribe_batch_button }.performClick()
        screen.waitFor("Home Light")
        assertTrue(screen.describe(), screen.texts().any { "Wind Over the Marsh" in it && "Home Light" in it })
        screen.views().first { it.id == R.id.batch_subscribe_submit }.performClick()
        screen.settle(2)
        assertEquals(100 - 10 - 12 - 15, user.coins)
        assertEquals(setOf(101 to 3, 101 to 4, 101 to 5), user.unlocked)
        val reader = screen.activity as ReaderActivity
        screen.until("chapter 3") { reader.mViewModel.currentChapterId() == 3 }
        assertTrue(reader.mPageView.contentDescription.toString().startsWith("Past the marsh the wind rose"))
    }

    @Test
    fun theDialogsRulesUnlockNothingUnpaid() {
        // Too few coins: the dialog offers to top up and its button opens the pay screen.
        val poor = signIn(coins = 5)
        var screen = openChapter(101, 4, "Top up and unlock")
        tapUnlock(screen)
        assertTrue(screen.describe(), screen.started.any { it.action == "open.page.PAY" })
        assertEquals(5, poor.coins)
        assertTrue(poor.unlocked.isEmpty())

        // A VIP-only book's dialog leads to the VIP page.
        screen = openChapter(105, 2, "VIP members pay less")
        tapUnlock(screen)
        assertTrue(screen.describe(), screen.started.any { it.data?.path == "/vip" })
        assertTrue(poor.unlocked.isEmpty())
    }

    /** An unticked auto-buy box is remembered for the chapter (auto_cancel_ids); leaving the dialog unlocks nothing. */
    @Test
    fun anUntickedAutoBuyBoxIsRememberedAndLeavingBuysNothing() {
        val user = signIn(coins = 50)
        var screen = openChapter(101, 3, "Unlock chapter (10 Coins)")
        val box = screen.views().first { it.id == R.id.subscribe_checkbox } as CheckBox
        assertTrue(box.isChecked)
        box.isChecked = false
        ShadowDialog.getLatestDialog().cancel()
        screen.settle(1)
        assertTrue("cancelled before reading, the reader closes", runCatching { screen.activity }.isFailure)

        screen = openChapter(101, 3, "Unlock chapter (10 Coins)")
        assertFalse((screen.views().first { it.id == R.id.subscribe_checkbox } as CheckBox).isChecked)
        assertEquals(50, user.coins)
        assertTrue(user.unlocked.isEmpty())
    }

    /** The reader's batch entry on the book's last chapter, already bought, offers nothing to unlock and takes nothing. */
    @Test
    fun batchEntryOnABoughtLastChapterIsRefused() {
        val user = signIn(coins = 100)
        user.unlocked.addAll(listOf(101 to 3, 101 to 4, 101 to 5))
        val screen = Screen().open(Intent(RuntimeEnvironment.getApplication(), ReaderActivity::class.java)
            .putExtra(ReaderActivity.EXTRA_BOOK_ID, 101).putExtra(ReaderActivity.EXTRA_CHAPTER_ID, 5))
        val reader = screen.activity as ReaderActivity
        screen.until("chapter 5") { reader.mViewModel.currentChapterId() == 5 && reader.mAdapter.items.isNotEmpty() }
        assertTrue(reader.mPageView.contentDescription.toString().startsWith("At the road's end"))
        reader.mBuyView.performClick()
        screen.settle(1)
        assertEquals(reader.getString(R.string.read_book_batch_no_chapter_unlock), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.views().any { it.id == R.id.batch_subscribe_submit })
        assertEquals(100, user.coins)
    }

    @Test
    fun signedOutAPricedChapterAsksForSignIn() {
        val screen = openChapter(101, 3, RuntimeEnvironment.getApplication().getString(R.string.read_need_login_hint))
        assertFalse(screen.views().any { it.id == R.id.subscribe_submit })
    }
}
