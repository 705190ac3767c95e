package com.elritix.data

import app.model.BookmarkModel
import entity.BookmarkEntity

/**
 * Rx bookmarks by chapter mapper.
 *
 */
internal object RxBookmarksByChapterMapper : (List<BookmarkEntity>) -> List<BookmarkModel> {
    // An empty list maps to an empty list; any element makes the mapping throw.
    override fun invoke(it: List<BookmarkEntity>): List<BookmarkModel> = it.map {
        // The exception propagates out of map, so no partial list is returned.
        throw NullPointerException()
    }
}
