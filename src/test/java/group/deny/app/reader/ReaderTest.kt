package group.deny.app.reader

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Screen

/**
 * Job 10: the route /reader/{book}/{chapter} opens the reader on a free chapter of the stand-in's
 * book; its text comes from chapter2, decrypted, and is laid out in pages that turn into the next
 * chapter; a larger font lays the page out again and is kept; leaving saves the position for the history.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    /** A tap on the page at a fraction of its width (and of its height), as a finger would make it. */
    private fun tapPage(screen: Screen, reader: ReaderActivity, x: Float, y: Float = 0.5f) {
        val view = reader.mPageView
        val t = SystemClock.uptimeMillis()
        val px = view.width * x
        val py = view.height * y
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0))
        screen.settle(2)
    }

    @Test
    fun readsTurnsAndRelaysAFreeChapter() {
        Screen.standIn()
        val app = RuntimeEnvironment.getApplication()
        // The route's intent as DeepLinkRouter sends it; the manifest's filter takes it to the reader.
        val route = Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
            .setData(Uri.parse("sxapp://navigator/reader/101/1?first=false")).setPackage(app.packageName)
        val screen = Screen().open(route)
        val reader = screen.activity as? ReaderActivity ?: error(screen.describe())
        assertEquals(101, reader.bookId)
        // The book's first chapter opens on its cover page; the next page holds the chapter's text.
        screen.until("the pages") { reader.mPageView.hasPages }
        tapPage(screen, reader, 0.9f)
        val page = reader.mPageView.contentDescription.toString()
        assertTrue(page, page.startsWith("Every evening Ilse lit the forty lanterns of Harrow Lane."))
        // The upper middle of the page, above the menu's area, turns back a page.
        tapPage(screen, reader, 0.5f, 0.22f)
        assertTrue(page != reader.mPageView.contentDescription.toString())
        tapPage(screen, reader, 0.9f)
        assertEquals(page, reader.mPageView.contentDescription.toString())

        // Turning past the chapter's last page goes on to chapter 2.
        repeat(4) { if (reader.mViewModel.currentChapterId() == 1) tapPage(screen, reader, 0.9f) }
        assertEquals(2, reader.mViewModel.currentChapterId())
        assertEquals("The First Keeper", reader.mPageView.currentPage.title)

        // A larger font from the format menu re-lays the page and is saved for the next opening.
        val before = reader.option.primaryFontSize
        reader.findViewById<View>(R.id.format_menu_font_larger).performClick()
        screen.settle(1)
        assertTrue(reader.option.primaryFontSize > before)
        val saved = app.getSharedPreferences("reader_option", 0).getInt("primaryFontSize", 0)
        assertEquals(reader.option.primaryFontSize, saved)

        // Leaving saves the reading position, which the history tab lists.
        screen.back()
        Screen.waitFor("the book in the history") {
            Screen.bg { ServiceLocator.bookRepository().getBookHistory().blockingFirst() }.any { it.book.id == 101 }
        }
    }
}
