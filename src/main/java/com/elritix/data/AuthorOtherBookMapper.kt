/*
 * Turns search results into book summaries one for one, keeping the server's order.
 */
package com.elritix.data

import app.model.BookSummary
import com.elritix.data.network.model.SearchBookModel
import mapper.ModelMapper

/**
 * Found books in the order the server gives them.
 */
internal object AuthorOtherBookMapper : (List<SearchBookModel>) -> List<BookSummary> {
    override fun invoke(books: List<SearchBookModel>): List<BookSummary> = books.map {
        // Fields the search model lacks are filled with an empty string and 0, and a null cover
        // stays null.
        BookSummary(it.id, it.name, it.intro, it.category, "", it.status, 0, it.wordCount, it.cover?.let { c -> ModelMapper.toImage(c) })
    }
}
