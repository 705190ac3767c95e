/*
 * Predicate that is true only for a non-empty book list.
 */
package com.evbetor.app.view.manager

import app.model.Book

object ActionTypeSixSaveBooksSubscribe2 : (List<Book>) -> kotlin.Boolean {
    override fun invoke(p1: List<Book>): kotlin.Boolean {
        return p1.isNotEmpty()
    }
}
