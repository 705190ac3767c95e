/*
 * Pairs a section title with the books listed under it.
 */
package domain

import app.model.Book

data class BookList(
    @JvmField val title: String,
    @JvmField val books: List<Book>,
)
