package com.evbetor.app.ui

import com.evbetor.app.ui.bookdetail.BookDetailActivity
import android.view.View
import android.widget.TextView
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import com.velverel.app.ui.bookstore.storemore.StoreMoreActivity
import com.velverel.app.ui.meldara.VipChannelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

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

    /** The texts of the shelf tab's own list (the grade pop-up above it names books too). */
    private fun shelfTexts(screen: Screen): List<String> {
        val fragments = (screen.activity as MainActivity).supportFragmentManager.fragments
        val shelf = (fragments + fragments.flatMap { it.childFragmentManager.fragments }).first { it is ShelfFragment }.requireView()
        return screen.views().filter { v -> generateSequence(v) { it.parent as? View }.any { it === shelf } }
            .filterIsInstance<TextView>().map { it.text.toString() }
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
    }

    @Test
    fun moreOnASectionListsItsBooks() {
        val screen = home().tap("More")
        assertEquals(screen.describe(), StoreMoreActivity::class.java, screen.activity.javaClass)
        screen.until("the section's books") { screen.texts().any { it in setOf("The Lantern Road", "Letters to Juniper Street", "The Silent Clockmaker") } }
    }

    @Test
    fun theAccountTabShowsTheSignedInReader() {
        Screen.signIn("Juniper Fan")
        val screen = home().tap("Me")
        screen.until("the reader's nickname") { "Juniper Fan" in screen.texts() }
    }

    /** Jobs 6 and 8: a listed store book opens its detail, whose add puts it on the shelf tab. */
    @Test
    fun aStoreBookAddedFromItsDetailShowsOnTheShelfTab() {
        Screen.signIn("Shelf Reader")
        val screen = home().tap("More").waitFor("The Lantern Road").tap("The Lantern Road")
        assertEquals(screen.describe(), BookDetailActivity::class.java, screen.activity.javaClass)
        screen.waitFor("Add to Library").tap("Add to Library").back().back()
        screen.tap("Library").until("the shelved book") { "The Lantern Road" in shelfTexts(screen) }
    }
}
