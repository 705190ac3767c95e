/*
 * Maps a book list to its ids in the same order, so an empty list gives an empty list.
 */
package com.evbetor.app.view.manager

import app.model.Book

object ActionTypeSixSaveBooksSubscribe3 : (List<Book>) -> List<kotlin.Int> {
    override fun invoke(p1: List<Book>): List<kotlin.Int> {
        return p1.map { it.id }
    }
}
