package discovery

import android.content.Intent
import android.net.Uri
import com.evbetor.app.ui.MainActivity
import com.velverel.app.ui.genre.GenreActivity
import com.velverel.app.ui.genre.list.GenreListActivity
import com.velverel.app.ui.genre.list.search.GenreSearchListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.Screen

/**
 * Job 18 (genres): the store's Genres entry lists the section's genres and a genre its books; the
 * Free and Completed entries list theirs, each from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GenresTest {
    private fun store(): Screen {
        val screen = Screen().launch().tap("Traditional Chinese").tap("Confirm")
        assertEquals(screen.describe(), MainActivity::class.java, screen.activity.javaClass)
        return screen.until("the store's entries") { "Genres" in screen.texts() }
    }

    private fun route(path: String): Screen =
        Screen().open(Intent("elritix.intent.action.NAVIGATION", Uri.parse("sxapp://navigator/$path")))

    @Test
    fun aGenreOfTheStoreListsItsBooks() {
        val screen = store().tap("Genres")
        assertEquals(screen.describe(), GenreActivity::class.java, screen.activity.javaClass)
        screen.waitFor("Romance").tap("Romance")
        assertEquals(screen.describe(), GenreListActivity::class.java, screen.activity.javaClass)
        val texts = screen.waitFor("Letters to Juniper Street").texts()
        assertTrue(texts.toString(), "The Orchard Wedding" in texts && "The Lantern Road" !in texts)
    }

    @Test
    fun freeAndCompletedListTheirBooks() {
        // Free, from the store of section 2: its books with free chapters to read, each once (the
        // orchard has one free chapter only).
        val free = store().tap("Free")
        assertEquals(free.describe(), GenreSearchListActivity::class.java, free.activity.javaClass)
        val texts = free.waitFor("Letters to Juniper Street").texts()
        assertTrue(texts.toString(), texts.count { it == "Letters to Juniper Street" } == 1 && "The Orchard Wedding" !in texts)

        val done = route("done?section=1").waitFor("Crown of Ash").texts()
        assertTrue(done.toString(), "Completed" in done && "Fog at Greyhaven" in done && "The Lantern Road" !in done)
    }

    @Test
    fun theRoutesCarryTheSectionAndTheGenre() {
        // /genre?section=1: that section's genres only.
        val genres = route("genre?section=1").waitFor("Mystery").texts()
        assertTrue(genres.toString(), "Fantasy" in genres && "Romance" !in genres)
        // /genre/detail: the link's query names the genre and its title.
        val list = route("genre/detail?class_type=class&class_id=3&class_name=Mystery&section=1").waitFor("Fog at Greyhaven").texts()
        assertTrue(list.toString(), "Mystery" in list && "The Silent Clockmaker" in list && "Crown of Ash" !in list)
    }
}
