package com.evbetor.app.data.job

import binding.ViewBindings
import source.EventSource
import repository.BookDataSource

private class BookshelfPullThrowable2(val repository: BookDataSource): Function1<Set<Int>, EventSource> {

	override fun invoke(it: Set<Int>): EventSource {
		// The ids are passed as a primitive array.
		return ViewBindings.pullBookshelf(repository, it.toIntArray())
	}
}
