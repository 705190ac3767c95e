package com.evbetor.app.ui

import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.search.SearchActivity
import com.velverel.app.ui.actcenter.ActCenterActivity
import com.velverel.app.ui.bookstore.storemore.StoreMoreActivity
import com.velverel.app.ui.meldara.VipChannelFragment
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Jobs 2 to 4: from the launcher to the main screen, whose store tab shows the stand-in's channels
 * and sections; its bottom bar opens the other three tabs; a section's "more" lists its books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    private fun home(): Screen {
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        assertEquals(screen.describe(), MainActivity::class.java, screen.activity.javaClass)
        return screen.until("the store's sections") { "Editor's Picks" in screen.texts() }
    }

    @Test
    fun theLauncherOpensTheStoreAndTheBarOpensEveryTab() {
        val screen = home()
        // The fixed tabs, then the stand-in's channels (index.channelList).
        val texts = screen.texts()
        assertTrue(screen.describe(), texts.containsAll(listOf("For you", "Female", "Male", "VIP", "Completed")))

        screen.tap("Library").until("the shelf tab") { "History" in screen.texts() }
        screen.tap("Me").until("the account tab") { "Tap to sign in" in screen.texts() }
        screen.tap("VIP").until("the VIP tab") {
            (screen.activity as MainActivity).supportFragmentManager.findFragmentByTag("recommend") is VipChannelFragment
        }
        screen.tap("Store").until("the store again") { "Editor's Picks" in screen.texts() }

        // The sections' books lie below the banner: scrolled to, they show their titles, and a tap opens the book.
        val titles = Screen.standIn().state.catalog.books.map { it.title }
        screen.views().filterIsInstance<RecyclerView>().first { it.id == R.id.book_store_recommends && it.isShown }.scrollBy(0, 1200)
        screen.until("a section's books") { screen.texts().any { it in titles } }
        screen.tap(screen.texts().first { it in titles })
        assertEquals(screen.describe(), BookDetailActivity::class.java, screen.activity.javaClass)
    }

    @Test
    fun moreOnASectionListsItsBooks() {
        val screen = home().tap("More")
        assertEquals(screen.describe(), StoreMoreActivity::class.java, screen.activity.javaClass)
        screen.until("the section's books") { screen.texts().any { it in setOf("The Lantern Road", "Letters to Juniper Street", "The Silent Clockmaker") } }
    }

    @Test
    fun theSectionChosenOnTheFirstVisitDecidesWhatTheStoreShows() {
        val screen = home().tap("Books for men")
        // The store reloads for section 2: its first section is the stand-in's VIP Exclusives.
        screen.until("the boys' store") { "VIP Exclusives" in screen.texts() && "Books for men" !in screen.texts() }
        screen.tap("More").until("the section's books") { "The Silent Clockmaker" in screen.texts() }
        assertTrue(screen.describe(), "The Lantern Road" !in screen.texts())
        // Chosen once, the picker does not come back.
        val again = Screen().launch()
        again.until("the store") { "VIP Exclusives" in again.texts() }
        assertTrue(again.describe(), "Books for men" !in again.texts())
    }

    @Test
    fun theStoreIconsOpenTheSearchAndTheEventsRunningToday() {
        val search = home().tap("Search")
        assertEquals(search.describe(), SearchActivity::class.java, search.activity.javaClass)
        val events = search.back().tap("Events").waitFor("Welcome reader")
        assertEquals(events.describe(), ActCenterActivity::class.java, events.activity.javaClass)
        // Each event shows its start and end (charge.task_list), around today.
        val today = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date())
        val spans = events.texts().filter { Regex("""\d{4}\.\d\d\.\d\d-\d{4}\.\d\d\.\d\d""").matches(it) }
        assertTrue(events.describe(), spans.isNotEmpty() && spans.all { it.substringBefore('-') < today && today < it.substringAfter('-') })
    }
}
