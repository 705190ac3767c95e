/*
 * A titled list of recommended books.
 */
package model

import app.model.Book

data class RecommendBook(
    @JvmField val title: String,
    @JvmField val books: List<Book>,
)
