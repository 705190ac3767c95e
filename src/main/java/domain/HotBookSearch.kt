/*
 * Pairs a search keyword with the books listed for it.
 */
package domain

import app.model.Book

data class HotBookSearch(
    @JvmField val keyword: String,
    @JvmField val books: List<Book>,
)
