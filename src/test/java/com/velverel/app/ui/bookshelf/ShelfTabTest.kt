package com.velverel.app.ui.bookshelf

import android.view.View
import android.widget.TextView
import app.data.util.ServiceLocator
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

/** Job 6 from the launcher, in a JVM of its own (the main screen's singletons outlive a test). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShelfTabTest {
    /** The texts of the shelf tab's own list (the grade pop-up above it names books too). */
    private fun shelfTexts(screen: Screen): List<String> {
        val fragments = (screen.activity as MainActivity).supportFragmentManager.fragments
        val shelf = (fragments + fragments.flatMap { it.childFragmentManager.fragments }).first { it is ShelfFragment }.requireView()
        return screen.views().filter { v -> generateSequence(v) { it.parent as? View }.any { it === shelf } }
            .filterIsInstance<TextView>().map { it.text.toString() }
    }

    /** Jobs 6 and 8: a listed store book opens its detail, whose add puts it on the shelf tab. */
    @Test
    fun aStoreBookAddedFromItsDetailShowsOnTheShelfTab() {
        Screen.signIn("Shelf Reader")
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm").waitFor("Editor's Picks").tap("More").waitFor("The Lantern Road").tap("The Lantern Road")
        assertEquals(screen.describe(), BookDetailActivity::class.java, screen.activity.javaClass)
        screen.waitFor("Add to Library").tap("Add to Library")
        // The add runs in the background; the tab lists the shelf as it finds it when opened.
        Screen.waitFor("the book on the shelf") { Screen.bg { ServiceLocator.bookRepository().bookshelf().blockingFirst() }.any { it.book.title == "The Lantern Road" } }
        screen.back().back()
        screen.tap("Library").until("the shelved book") { "The Lantern Road" in shelfTexts(screen) }
    }
}
