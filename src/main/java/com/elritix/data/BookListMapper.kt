/*
 * Builds a domain BookList from an update model, keeping its title and passing each book to y,
 * with the results collected in the original order.
 */
package com.elritix.data

import app.model.Book
import domain.BookList
import com.elritix.data.network.model.UpdateBookListModel

object BookListMapper : (UpdateBookListModel) -> BookList {
    override fun invoke(bookListModel: UpdateBookListModel): BookList {
        val available = ArrayList<Book>(bookListModel.books.size)
        for (model in bookListModel.books) {
            available.add(androidx.work.g0_2.y(model))
        }
        return BookList(bookListModel.title, available)
    }
}
