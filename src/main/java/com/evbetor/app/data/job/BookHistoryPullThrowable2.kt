/*
 * Function that ignores its DataModel argument and returns the repository's cloud history pull.
 */
package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import io.reactivex.SingleSource
import app.model.DataModel
import com.elritix.data.BookRepository as BookDataSource

internal class BookHistoryPullThrowable2(private val repository: BookDataSource) : Function1<DataModel, SingleSource<*>> {

	override fun invoke(model: DataModel): SingleSource<*> {
		// Throws ClassCastException unless the repository is a BookDataRepository.
		return (repository as BookDataRepository).pullCloudHistory()
	}
}
