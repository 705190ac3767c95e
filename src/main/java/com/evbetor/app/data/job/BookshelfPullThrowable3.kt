/*
 * When invoked, deletes the shelf operation whose id matches the first entry of ops; the incoming
 * list is ignored.
 */
package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import app.model.ShelfOp
import com.elritix.data.BookRepository as BookDataSource

private class BookshelfPullThrowable3(val repository: BookDataSource, val ops: List<ShelfOp>) :
    Function1<List<Int>, Unit> {

    override fun invoke(it: List<Int>) {
        // With no ops there is nothing to delete, and no cast happens.
        if (ops.isNotEmpty()) {
            val lastOpId = ops.first().id.toInt()
            return (repository as BookDataRepository).deleteShelfOp(lastOpId)
        }
    }
}
