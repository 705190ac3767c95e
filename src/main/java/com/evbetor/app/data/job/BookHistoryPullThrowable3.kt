/*
 * Ignores the id set and clears history operations on a repository that must be a
 * BookDataRepository.
 */
package com.evbetor.app.data.job

import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository as BookDataSource

private class BookHistoryPullThrowable3(val repository: BookDataSource): Function1<Set<Int>, Unit> {

	override fun invoke(it: Set<Int>) {
		return (repository as BookDataRepository).clearHistoryOps()
	}
}
