/*
 * Checks the shelf's sync rules against a ReaderServer. Locally added books are queued as ops,
 * pushed by ShelfManagerAction and brought back by the pull worker. Manage-mode removal and
 * history deletion reach both the local store and the server state, and grade recommendations skip
 * shelved books. Local state is read by blocking on repository streams inside bg, server state is
 * read straight from server.state, and waitFor polls until background work has settled.
 */
package com.velverel.app.ui.bookshelf

import androidx.collection.ArraySet
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.data.util.ServiceLocator
import app.util.AppUtils
import com.elritix.data.database.AppDatabase
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel
import com.velverel.app.ui.bookshelf.manager.ShelfManagerAction
import com.velverel.app.ui.bookshelf.shelf.ShelfViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReadLogItem
import server.ReaderServer
import support.Screen
import support.Screen.Companion.bg
import support.Screen.Companion.waitFor

/**
 * The shelf's rules against the backend stand-in: the local shelf and its op queue, the push and
 * pull workers, manage-mode removal, the reading history and the grade recommendations.
 */
@RunWith(RobolectricTestRunner::class)
class ShelfSyncTest {
    /**
     * Set again in each setup, so every test reads the server it started.
     */
    private lateinit var server: ReaderServer
    private val repo get() = ServiceLocator.bookRepository()
    private val userId get() = ServiceLocator.userId()
    /**
     * The first catalog book; every test here works on this id.
     */
    private val bookId get() = server.state.catalog.books.first().id
    private val chapterId get() = server.state.catalog.book(bookId).chapters.first().id

    /**
     * The signed-in user's cloud shelf ids. getValue throws if the server has no entry for the
     * user.
     */
    private fun cloudShelf() = server.state.users.getValue(userId).shelf.keys.toList()

    /**
     * Takes the first emission of the local shelf stream off the main thread and keeps only the
     * book ids, in the stream's order.
     */
    private fun localShelf() = bg { repo.bookshelf().blockingFirst() }.map { it.book.id }

    @Before
    fun signIn() {
        server = Screen.standIn()
        Screen.signIn("Reader")
        // The shelf lists stored books; the cloud shelf's book fetch stores them.
        bg { repo.getBookBatchShelf(intArrayOf(bookId), false).blockingGet() }
    }

    @Test
    fun addedBookIsPushedAndComesBackAfterTheLocalShelfIsClearedAndPulled() {
        bg { repo.addToShelf(bookId) }
        assertEquals(listOf(bookId), localShelf())

        ShelfManagerAction(1).run()
        // The op queue is checked only after the cloud shelf matches, since the queue should empty
        // once the op is synced.
        waitFor("the push of the shelf op") { cloudShelf() == listOf(bookId) }
        waitFor("synced ops to be dropped") { bg { repo.getShelfOps() }.isEmpty() }

        // Deletes the user's local shelf rows through the DAO's prepared statement, binding the
        // user id as parameter 1. The server shelf is untouched, so only the pull can bring the
        // book back. acquire and release are paired so the statement goes back to its holder.
        bg { (repo.store.database.db.target as AppDatabase).libraryDao().deleteByUserStatement.let { st ->
            val stmt = st.acquire(); stmt.bindLong(1, userId.toLong()); stmt.executeUpdateDelete(); st.release(stmt) } }
        assertEquals(emptyList<Int>(), localShelf())

        // As DataResetReceiver does when the user changes.
        AppUtils.workManager.beginUniqueWork("BookshelfPullWorker", ExistingWorkPolicy.REPLACE,
            AppUtils.createWorkRequest("BookshelfPullWorker", null) as OneTimeWorkRequest).enqueue()
        waitFor("the pulled shelf") { localShelf() == listOf(bookId) }

        // A pull whose ops were read before another add (an empty cloud answer) keeps the queued book.
        val other = server.state.catalog.books[1].id
        // Stores the second book, queues its add, then pulls with empty arrays, as if the cloud
        // answer were read before that add. The pull must keep the book whose op is still queued.
        bg { repo.getBookBatchShelf(intArrayOf(other), false).blockingGet(); repo.addToShelf(other); repo.pullCloudShelf(intArrayOf(), intArrayOf()).blockingGet() }
        // Compared as sets, since only which books remain is checked, not their order.
        assertEquals(setOf(bookId, other), localShelf().toSet())
    }

    @Test
    fun removingInManageModeRemovesTheBookLocallyAndOnTheStandIn() {
        bg { repo.addToShelf(bookId) }
        ShelfManagerAction(0).run()
        waitFor("the push") { cloudShelf() == listOf(bookId) }

        // The removal runs in the background, so both the local and the pushed removal are awaited
        // rather than asserted at once.
        BookshelfManagerViewModel(repo).deleteNovelData(bookId)
        waitFor("the local removal") { localShelf().isEmpty() }
        waitFor("the pushed removal") { cloudShelf().isEmpty() }
    }

    @Test
    fun historyListsWhatWasReadAndDeletingItDropsItHereAndOnTheStandIn() {
        // Progress is written both locally and in the server's read log. The history then has a
        // local entry, and readlog.delete has something to remove.
        bg { repo.store.database.updateReadProgress(userId, bookId, chapterId, 3) }
        // The reader's readlog.save, as the stand-in keeps it.
        server.state.users.getValue(userId).readLog[bookId] = ReadLogItem(bookId, chapterId, 3)
        assertEquals(listOf(bookId), bg { repo.getBookHistory().blockingFirst() }.map { it.book.id })

        BookshelfManagerViewModel(repo).deleteReadLogBooks(ArraySet<Int>().apply { add(bookId) })
        waitFor("the local history") { bg { repo.getBookHistory().blockingFirst() }.isEmpty() }
        waitFor("readlog.delete") { server.state.users.getValue(userId).readLog.isEmpty() }
    }

    @Test
    fun gradeRecommendationsLeaveOutBooksAlreadyOnTheShelf() {
        bg { repo.addToShelf(bookId) }
        val viewModel = bg { ShelfViewModel(ServiceLocator.userRepository(), repo, ServiceLocator.actRepository()) }
        // Both observers subscribe before loadShelf, so no value emitted by the load is missed.
        val shown = viewModel.gradeSubject.test()
        val shelf = viewModel.errorSubject.test()
        viewModel.loadShelf()
        // A value on the error stream is taken as the sign that the shelf load has reported,
        // alongside at least one recommendation list.
        waitFor("the shelf and its recommendations") { shelf.values().isNotEmpty() && shown.values().isNotEmpty() }

        // Only the latest recommendation list is checked. It must be non-empty, leave out the
        // shelved book, and mark every item as an interesting recommendation.
        val recommended = shown.values().last().map { it.book.id }
        assertTrue(recommended.isNotEmpty())
        assertFalse("a shelved book is not recommended", bookId in recommended)
        assertTrue(shown.values().last().all { it.extension.recommended && it.extension.isInterestingRecommendation })
    }
}
