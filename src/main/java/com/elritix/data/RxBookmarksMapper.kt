package com.elritix.data

import app.model.BookmarkModel
import entity.BookmarkEntity

/**
 * Rx bookmarks mapper.
 *
 */
internal object RxBookmarksMapper : (List<BookmarkEntity>) -> List<BookmarkModel> {
    // An empty list maps to an empty list; any element makes the mapping throw.
    override fun invoke(it: List<BookmarkEntity>): List<BookmarkModel> = it.map {
        // The element is never read; reaching this block is enough to throw.
        throw NullPointerException()
    }
}
