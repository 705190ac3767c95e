package com.evbetor.app.ui.bookdetail

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import app.data.util.ServiceLocator
import com.elritix.data.BookQueryCallable
import group.deny.app.reader.ReaderActivity
import io.reactivex.Single
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.Screen

/**
 * Jobs 8, 9 and 13: a book's detail page, its catalog and its download, with the backend stand-in's books.
 */
@RunWith(RobolectricTestRunner::class)
class BookDetailTest {

    private fun Screen.lastStarted() = started.last()

    @Test
    fun detailShowsTheBookAndReadOpensTheReader() {
        val screen = Screen().open(Intent("open.page.NOVEL_DETAIL").putExtra("book_id", "106")).waitFor("Fog at Greyhaven")
        val texts = screen.texts()
        assertTrue(screen.describe(), "Author: Hugo Venn" in texts && "Completed · 3 chapters" in texts)
        assertTrue(screen.describe(), texts.any { it.startsWith("A lighthouse keeper vanishes from a locked tower") })
        // Related books: the author's other book (search.same_author), the book lists it is in
        // (topic.relevant_list) and the hot list.
        assertTrue(screen.describe(), "More by this author" in texts && "The Silent Clockmaker" in texts)
        assertTrue(screen.describe(), "Stories About Light" in texts && "Readers also liked" in texts && "Crown of Ash" in texts)

        screen.tap("Start reading")
        assertEquals(ReaderActivity::class.java.name, screen.activity.javaClass.name)
        assertEquals(106, screen.lastStarted().getIntExtra(ReaderActivity.EXTRA_BOOK_ID, 0))
        // With no chapter given, the reader opens the book's first one.
        val reader = screen.activity as ReaderActivity
        val first = Screen.standIn().state.catalog.book(106).chapters.first().id
        screen.until("the first chapter") { reader.mViewModel.currentChapterId() == first }
    }

    @Test
    fun catalogListsTheChaptersWithLocksOnThePricedOnes() {
        Screen.standIn()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, "sxapp://navigator/book/101", "test"))
        val screen = Screen().settle().waitFor("The Lantern Road").tap("Contents").waitFor("Wind Over the Marsh")
        val list = screen.views().filterIsInstance<ListView>().single()
        fun names() = (0 until list.count).map { list.adapter.getView(it, null, list).findViewById<android.widget.TextView>(R.id.item_index_name).text.toString() }
        assertEquals(listOf("Dusk", "The First Keeper", "Wind Over the Marsh", "The Lantern Market", "Home Light"), names())
        // Chapters 3 to 5 are priced: each row shows the lock, the free ones none.
        val locks = (0 until list.count).map { list.adapter.getView(it, null, list).findViewById<android.view.View>(R.id.item_vip_lock).visibility == android.view.View.VISIBLE }
        assertEquals(listOf(false, false, true, true, true), locks)

        // The sort row switches the order each tap: newest first, then oldest first again.
        screen.tap("Reverse order")
        assertEquals(listOf("Home Light", "The Lantern Market", "Wind Over the Marsh", "The First Keeper", "Dusk"), names())
        assertTrue(screen.describe(), "Newest first" in screen.texts())
        assertEquals(180f, screen.activity.findViewById<android.view.View>(R.id.img_index_sort).rotation)
        screen.tap("Reverse order")
        assertEquals("Dusk", names().first())
        assertTrue(screen.describe(), "Oldest first" in screen.texts())

        // A free chapter opens the reader on it.
        list.performItemClick(list.getChildAt(1), 1, list.adapter.getItemId(1))
        screen.settle()
        assertEquals(ReaderActivity::class.java.name, screen.activity.javaClass.name)
        assertEquals(2, screen.lastStarted().getIntExtra(ReaderActivity.EXTRA_CHAPTER_ID, 0))
    }

    /** Job 13: the detail's download stores the free chapters and the reader's unlocked one, not the locked rest. */
    @Test
    fun downloadStoresOnlyTheFreeAndUnlockedChapters() {
        Screen.signIn("Downloader") { unlocked.add(101 to 3) }
        val screen = Screen().open(Intent("open.page.NOVEL_DETAIL").putExtra("book_id", "101")).waitFor("The Lantern Road")
        screen.tap("Download").tap("Download")
        fun stored() = Screen.bg {
            @Suppress("UNCHECKED_CAST")
            (BookQueryCallable(ServiceLocator.bookDataRepository(), 101, 2).call() as Single<Array<String>>).blockingGet().map { it.toInt() }.toSet()
        }
        screen.until("the downloaded chapters") { 3 in stored() }
        screen.settle(3)
        assertEquals(setOf(1, 2, 3), stored())
    }
}
