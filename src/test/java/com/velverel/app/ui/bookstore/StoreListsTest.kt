/*
 * Drives three store view models against a ReaderServer and compares their output with its
 * catalog: RecommendViewModel's channels, StoreMoreViewModel's section page and
 * TagSearchViewModel's tag pages. Each test subscribes a test observer to a subject before
 * anything is emitted. It then polls with waitFor and asserts on the recorded values. The failing
 * and empty cases use a section id and a tag that the request does not resolve.
 */
package com.velverel.app.ui.bookstore

import app.data.util.ServiceLocator
import app.model.Book
import app.model.GenreBookPage
import app.resource.ComponentStateEmpty
import app.resource.ErrorState
import app.resource.ReaderEventType
import com.velverel.app.ui.bookstore.storemore.ErrorResult
import com.velverel.app.ui.bookstore.storemore.StoreMoreType
import com.velverel.app.ui.bookstore.storemore.StoreMoreViewModel
import com.velverel.app.ui.bookstore.storemore.SuccessResult
import com.velverel.app.ui.bookstore.storemore.TagSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReaderServer
import support.Screen
import support.Screen.Companion.waitFor

/**
 * The store's lists against the backend stand-in: the channel tabs, a section's "more" list
 * (recommend.get_more) and the tag books (search.book_tags) with their paging and error paths.
 */
@RunWith(RobolectricTestRunner::class)
class StoreListsTest {
    /**
     * Set fresh in setup and read only for its catalog, which supplies every expected value.
     */
    private lateinit var server: ReaderServer

    @Before
    fun startStandIn() {
        server = Screen.standIn()
    }

    @Test
    fun channelTabsAreTheStandInsChannels() {
        val viewModel = RecommendViewModel(ServiceLocator.provideStoreRepository())
        val channels = viewModel.discoverSubject.test()
        viewModel.fetchDiscoverChannel(true)
        waitFor("the channels") { channels.values().isNotEmpty() }
        // Names are compared as lists, so the tabs must keep the catalog's channel order.
        val expected = server.state.catalog.list("channels").map { it["name"] }
        assertEquals(expected, channels.values().last().map { it.name })
    }

    @Test
    fun moreListShowsTheSectionsBooksAndAnUnknownSectionShowsTheError() {
        // The first section that has a books list. Its numeric id is passed to the view model as a
        // string.
        val section = server.state.catalog.list("sections").first { it["books"] != null }
        val viewModel = StoreMoreViewModel(ServiceLocator.provideBookStoreRepository(), "${(section["id"] as Number).toInt()}")
        val pages = viewModel.pageSubject.test()
        // Pushing a value into searchSubject is what starts the request; pageSubject reports the
        // outcome.
        viewModel.searchSubject.onNext(0)
        waitFor("the section's page") { pages.values().any { it is SuccessResult } }
        // Takes the first success, not the last, and casts each item to Book. The expected ids
        // keep the section's order, so order is checked too.
        val books = (pages.values().first { it is SuccessResult } as SuccessResult).item.books.map { (it as Book).id }
        assertEquals((section["books"] as List<*>).map { (it as Number).toInt() }, books)

        val unknown = StoreMoreViewModel(ServiceLocator.provideBookStoreRepository(), "999")
        val failed = unknown.pageSubject.test()
        unknown.searchSubject.onNext(0)
        waitFor("the error") { failed.values().any { it is ErrorResult } }
        // The failing request may emit other values, but none may be a success or
        // StoreMoreType.DEFAULT.
        assertTrue(failed.values().none { it is SuccessResult || it == StoreMoreType.DEFAULT })
    }

    @Test
    fun tagBooksAreTheTaggedOnesAndPagingEndsOnAnEmptyPage() {
        // Expected ids come from the catalog's tags. Both sides are sorted before comparing, so
        // only which books appear is checked.
        val tagged = server.state.catalog.books.filter { "detective" in it.tags }.map { it.id }
        val viewModel = TagSearchViewModel(ServiceLocator.provideSearchRepository(), "detective", null)
        val results = viewModel.resultSubject.test()
        // No request call comes first, so building the view model is what starts the first page.
        waitFor("the first page") { results.values().any { it.data is GenreBookPage } }
        assertEquals(tagged.sorted(), (results.values().last().data as GenreBookPage).books.map { it.id }.sorted())
        assertEquals(1, viewModel.page)

        // The second request's page arrives as a second GenreBookPage with state Updated.
        viewModel.requestSearchResult("detective")
        waitFor("the second page") { results.values().count { it.data is GenreBookPage } == 2 }
        assertEquals(ReaderEventType.Updated, results.values().last().state)
        assertEquals("an empty later page keeps the page count", 1, viewModel.page)

        val none = TagSearchViewModel(ServiceLocator.provideSearchRepository(), "no-such-tag", null)
        val empty = none.resultSubject.test()
        // The wait also ends on an error state, so a failure stops the wait instead of running to
        // its limit. The assertion then requires the empty state.
        waitFor("the empty result") { empty.values().any { it.state == ComponentStateEmpty || it.state is ErrorState } }
        assertEquals(ComponentStateEmpty, empty.values().last().state)
    }
}
