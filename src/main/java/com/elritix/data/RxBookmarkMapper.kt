package com.elritix.data

import app.model.BookmarkModel
import entity.BookmarkEntity

/**
 * Rx bookmark mapper.
 *
 */
internal object RxBookmarkMapper : (BookmarkEntity) -> BookmarkModel {
    // Mapping a bookmark entity always throws.
    override fun invoke(it: BookmarkEntity): BookmarkModel = throw NullPointerException()
}
