/*
 * Pairs a book with its extension record; both are required.
 */
package model

import app.model.Book
import app.model.BookExtension

data class BookAndExtension(
    @JvmField val book: Book,
    @JvmField val extension: BookExtension,
)
