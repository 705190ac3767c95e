/*
 * Maps a book list to its book ids, keeping their order.
 */
package com.evbetor.app.view.manager

import app.model.Book

internal object SaveBooksSubscribe3 : Function1<List<Book>,List<Int>> {
    override fun invoke(it: List<Book>): List<Int> {
        return it.map { it.id }
    }

}
