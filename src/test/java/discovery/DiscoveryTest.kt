package discovery

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.velverel.app.ui.ranking.RankingListFragment
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import support.Screen

/**
 * Jobs 17 to 20 (search, genres, rankings, topics): each screen opened through the navigation
 * intent that DeepLinkRouter builds for its route, showing the backend stand-in's books.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {

    private fun route(link: String): Screen {
        Screen.standIn()
        // The router is called from a screen of the app, as the store's entries call it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkRouter.openUriString(from, link, "test"))
        return Screen().settle()
    }

    @Test
    fun searchListsTheMatchingBooksAndKeepsEachKeywordOnceNewestFirst() {
        val screen = route("sxapp://navigator/search?keyword=detective&section=1").waitFor("The Silent Clockmaker")
        assertTrue(screen.describe(), "Fog at Greyhaven" in screen.texts() && "Crown of Ash" !in screen.texts())
        // A second search, typed on the hints; back there, the history (Room) lists each keyword once, the newest first.
        screen.back().waitFor("Clear history").type("Search", "lantern").waitFor("A lamplighter's daughter")
        screen.back().waitFor("Clear history")
        val history = screen.views().filter { it.id == R.id.keyword }.map { (it as TextView).text.toString() }
        assertEquals(screen.describe(), listOf("lantern", "detective"), history)
    }

    /** A search link may leave out its section: the screen still opens and searches. */
    @Test
    fun aSearchLinkWithoutASectionStillSearches() {
        route("sxapp://navigator/search?keyword=detective").waitFor("The Silent Clockmaker")
    }

    /** No link at all opens nothing. */
    @Test
    fun noLinkOpensNothing() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(DeepLinkRouter.openUriString(from, null, "test"))
    }

    @Test
    fun searchWithNoMatchShowsTheEmptyState() {
        val screen = route("sxapp://navigator/search?keyword=submarine&section=1").waitFor("Nothing here yet")
        assertTrue(screen.describe(), screen.texts().none { it == "The Lantern Road" || it == "Fog at Greyhaven" })
    }

    @Test
    fun rankingListsItsBooksInOrder() {
        // "Most Read" of section 1: the stand-in's section-1 books by their read counts.
        val texts = route("sxapp://navigator/ranking/hot?section=1").waitFor("Crown of Ash").texts()
        assertTrue(texts.toString(), "Most Read" in texts && texts.indexOf("Crown of Ash") < texts.indexOf("The Lantern Road"))
        assertTrue(texts.toString(), "Letters to Juniper Street" !in texts)
    }

    /** A ranking link with an empty section lists section 1, as one without a section does. */
    @Test
    fun aRankingLinkWithAnEmptySectionStillLists() {
        route("sxapp://navigator/ranking/hot?section=").waitFor("Crown of Ash")
    }

    /** A ranking page that the pager took down, two tabs away, lists its books again on the way back. */
    @Test
    fun aRankingPageBuiltAgainListsItsBooks() {
        val screen = route("sxapp://navigator/ranking/hot?section=1").waitFor("Crown of Ash")
        val pager = screen.activity.findViewById<ViewPager>(R.id.ranking_type_pager)
        pager.setCurrentItem(2, false)
        screen.settle()
        pager.setCurrentItem(0, false)
        screen.settle()
        val pages = (screen.activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val hot = pages.filterIsInstance<RankingListFragment>().single { it.rankingType == "hot" }
        screen.until("the page's books") { hot.adapter.data.isNotEmpty() }
        // The adapter outlives the page, and its footer is not added twice.
        assertEquals(1, hot.adapter.footerLayoutCount)
    }
}
