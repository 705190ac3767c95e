/*
 * Passes each book model of a store list to y and returns the results in the same order, in a list
 * sized to the input.
 */
package com.elritix.data

import app.model.Book
import com.elritix.data.network.model.BookModel

object StoreMoreMapper : (List<BookModel>) -> List<Book> {
    override fun invoke(books: List<BookModel>): List<Book> {
        return books.fold(ArrayList(books.size)) { acc: ArrayList<Book>, model: BookModel ->
            acc.apply { add(androidx.work.g0_2.y(model)) }
        }
    }
}
