/*
 * A book's info together with its extension record.
 */
package model

import app.model.BookExtension

data class BookCatalog(
    @JvmField val book: BookInfo,
    @JvmField val bookExtension: BookExtension,
) {
    /**
     * info and extension repeat the constructor values under other names and are left out of
     * equals.
     */
    @JvmField val info: BookInfo = book
    @JvmField val extension: BookExtension = bookExtension
}
