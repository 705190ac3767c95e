/*
 * Converts a set of ids to an IntArray in iteration order and hands it, with the repository, to
 * ViewBindings.pullBookshelf, returning that source.
 */
package com.evbetor.app.data.job

import binding.ViewBindings
import io.reactivex.SingleSource
import com.elritix.data.BookRepository as BookDataSource

private class BookshelfPullThrowable2(val repository: BookDataSource): Function1<Set<Int>, SingleSource<*>> {

	override fun invoke(it: Set<Int>): SingleSource<*> {
		return ViewBindings.pullBookshelf(repository, it.toIntArray())
	}
}
