package com.evbetor.app.ui.reader.endpage

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.data.util.ServiceLocator
import group.deny.app.reader.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.Screen

/**
 * Job 14: turning past the last page of a book's last chapter opens the end page, which shows the
 * stand-in's next book (recommend.get_with_content) with its opening chapter; its add puts that
 * book on the shelf and opens it in the reader where the preview stops; "Back to the store" goes home.
 */
@RunWith(RobolectricTestRunner::class)
class EndPageTest {

    /** Opens the reader on [chapter] of [book] through its route and turns pages until the end page opens. */
    private fun readToTheEnd(book: Int, chapter: Int): Screen {
        val app = RuntimeEnvironment.getApplication()
        val route = Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
            .setData(Uri.parse("sxapp://navigator/reader/$book/$chapter?first=false")).setPackage(app.packageName)
        val screen = Screen().open(route)
        val reader = screen.activity as? ReaderActivity ?: error(screen.describe())
        screen.until("the pages") { reader.mPageView.hasPages }
        screen.until("the end page") {
            if (screen.activity is ReaderActivity) {
                val view = reader.mPageView
                val t = SystemClock.uptimeMillis()
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * 0.9f, view.height / 2f, 0))
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width * 0.9f, view.height / 2f, 0))
            }
            screen.activity is EndPageActivity
        }
        return screen
    }

    @Test
    fun theLastChapterLeadsToTheEndPageWhoseAddShelvesTheNextBook() {
        Screen.signIn("Night Reader") { unlocked.add(106 to 3) }
        val screen = readToTheEnd(106, 3)
        assertEquals(106, (screen.activity as EndPageActivity).bookId)
        // The stand-in's next book after Fog at Greyhaven: the same genre's, with its free opening chapter.
        screen.waitFor("The Silent Clockmaker")
        assertTrue(screen.describe(), screen.texts().any { it.startsWith("Because you read Fog at Greyhaven") })
        screen.waitFor("Add to Library")

        screen.tap("Add to Library")
        val reader = screen.activity as? ReaderActivity ?: error(screen.describe())
        assertEquals(105, reader.bookId)
        Screen.waitFor("the book on the shelf") {
            Screen.bg { ServiceLocator.bookRepository().bookshelf().blockingFirst() }.any { it.book.id == 105 }
        }
        // Back on the end page the shelved book is read on, not added again.
        screen.back().waitFor("Continue reading")
        // Its other way out: the store tab of the main screen.
        screen.tap("Back to the store")
        assertEquals("com.evbetor.app.ui.MainActivity", screen.activity.javaClass.name)
    }

    private fun open(book: Int): Screen = Screen().open(
        Intent().setClassName(RuntimeEnvironment.getApplication(), EndPageActivity::class.java.name).putExtra("book_id", book)
    )

    /** Its rules: "Another book" pages on to the stand-in's next recommendation; a failed fetch shows the error page with no add. */
    @Test
    fun anotherBookPagesOnAndAFailedFetchOffersNoAdd() {
        Screen.signIn("Night Reader")
        val screen = open(106).waitFor("The Silent Clockmaker")
        screen.tap("Another book")
        screen.until("the next recommendation") { screen.texts().none { it == "The Silent Clockmaker" } && screen.texts().any { it.startsWith("Because you read") } }
        val page = screen.activity as EndPageActivity
        assertEquals(1, page.selectedIndex)
        assertTrue(page.endPageBook!!.id != 105 && page.addShelfView.isEnabled)

        // A book the stand-in does not hold: recommend.get_with_content answers 404.
        val failed = open(999).waitFor("Failed to load")
        val end = failed.activity as EndPageActivity
        assertEquals(View.GONE, end.addShelfView.visibility)
        assertEquals(null, end.endPageBook)
    }
}
