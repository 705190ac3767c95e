package binding

import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository
import io.reactivex.Single
import sync.syncShelfBooks

/**
 * The shelf pull's second step (BookshelfPullThrowable2), as BookshelfPullWorker does it: the
 * books of the ids the cloud shelf returned are fetched into the local shelf, and the ids the
 * server no longer knows come back. The repository must be a BookDataRepository, or the cast
 * throws.
 */
object ViewBindings {
    @JvmStatic
    fun pullBookshelf(repository: BookRepository, bookIds: IntArray): Single<List<Int>> =
        (repository as BookDataRepository).syncShelfBooks(bookIds)
}
