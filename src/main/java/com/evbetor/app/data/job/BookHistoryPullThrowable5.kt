/*
 * Passes a set of ids, as an IntArray in iteration order, to getBookBatchShelf on a repository
 * that must be a BookDataRepository.
 */
package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import io.reactivex.SingleSource
import com.elritix.data.BookRepository as BookDataSource

private class BookHistoryPullThrowable5(val repository: BookDataSource): Function1<Set<Int>, SingleSource<*>> {

    override fun invoke(books: Set<Int>): SingleSource<*> {
        return (repository as BookDataRepository).getBookBatchShelf(books.toIntArray(), false)
    }
}
