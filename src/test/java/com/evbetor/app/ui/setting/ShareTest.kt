/*
 * Checks the two share entry points, the book detail's toolbar item and the Me tab's Share row.
 * Both go through sharedText, which takes the last chooser intent the Screen recorded, asserts
 * that the intent it wraps is ACTION_SEND with type text/plain, and returns the message text for
 * comparison.
 */
package com.evbetor.app.ui.setting

import android.content.Intent
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

/** Job 48: sharing opens the system chooser with a plain-text message. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareTest {
    /** The text that the last chooser the app opened offers to share. */
    private fun sharedText(screen: Screen): String {
        // If no chooser was started, last with a predicate throws, so a missing share fails here.
        val chooser = screen.started.last { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        return share.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun aBooksShareOffersItsTitle() {
        val screen = Screen().open(Intent("open.page.NOVEL_DETAIL").putExtra("book_id", "106")).waitFor("Fog at Greyhaven")
        val detail = screen.activity as BookDetailActivity
        // The share item is fired by its menu id instead of a tap, and settle lets the chooser
        // start before it is read.
        detail.toolbar.menu.performIdentifierAction(R.id.book_detail_share, 0)
        screen.settle()
        assertEquals("I am reading Fog at Greyhaven. Come and read it with me!", sharedText(screen))
    }

    @Test
    fun theMeTabsShareOffersTheApp() {
        // The language dialog has to be answered before the Me tab is there to tap.
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm").tap("Me").waitFor("Share").tap("Share")
        assertEquals("Come and read great novels with me!", sharedText(screen))
    }
}
