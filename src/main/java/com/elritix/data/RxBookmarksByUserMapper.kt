package com.elritix.data

import app.model.BookmarkModel
import entity.BookmarkEntity

/**
 * Rx book mark by user mapper.
 *
 */
internal object RxBookmarksByUserMapper : (List<BookmarkEntity>) -> List<BookmarkModel> {
    // An empty list maps to an empty list; any element makes the mapping throw.
    override fun invoke(it: List<BookmarkEntity>): List<BookmarkModel> = it.map {
        // The first element already aborts the mapping, so nothing is returned.
        throw NullPointerException()
    }
}
