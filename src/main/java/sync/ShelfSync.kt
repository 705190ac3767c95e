package sync

import com.elritix.data.BookDataRepository
import io.reactivex.Single

/**
 * Fetches the books of the pulled cloud shelf (saved locally as shelf books) and gives the ids
 * the server no longer returns, which the caller takes off the local shelf.
 */
fun BookDataRepository.syncShelfBooks(bookIds: IntArray): Single<List<Int>> =
    getBookBatchShelf(bookIds, true)
        .map { books -> bookIds.toList() - books.map { it.id }.toSet() }
