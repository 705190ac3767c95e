package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import io.reactivex.SingleSource as EventSource
import com.elritix.data.BookRepository as BookDataSource

private class BookHistoryPullThrowable5(val repository: BookDataSource): Function1<Set<Int>, EventSource<*>> {

    override fun invoke(books: Set<Int>): EventSource<*> {
        // The array follows the set's iteration order; the cast fails for other repository types.
        return (repository as BookDataRepository).getBookBatchShelf(books.toIntArray(), false)
    }
}
