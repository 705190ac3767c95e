/*
 * A titled ranking list of books.
 */
package model

import app.model.RankBook

data class RankingBookList(
    @JvmField val title: String,
    @JvmField val books: List<RankBook>,
)
