/*
 * A shelf book with its reading progress.
 */
package com.elritix.domain.model

import app.model.Book
import app.model.BookExtension

data class ShelfBook2(
    @JvmField val book: Book,
    @JvmField val progress: BookExtension,
) {
    /**
     * readLog and history refer to the same BookExtension object as progress, not to copies.
     */
    @JvmField val readLog: BookExtension = progress
    @JvmField val history: BookExtension = progress
}
