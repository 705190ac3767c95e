/*
 * When given a DataModel, clears history operations on a repository that must be a
 * BookDataRepository; the model itself is not read.
 */
package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import app.model.DataModel
import com.elritix.data.BookRepository as BookDataSource

internal class BookHistoryPushThrowable2(val repository: BookDataSource): Function1<DataModel, Unit> {

    override fun invoke(model: DataModel) {
        return (repository as BookDataRepository).clearHistoryOps()
    }
}
