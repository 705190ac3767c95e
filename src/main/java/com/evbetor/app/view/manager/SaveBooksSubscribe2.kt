/*
 * A filter predicate that passes only non-empty book lists.
 */
package com.evbetor.app.view.manager

import app.model.Book

internal object SaveBooksSubscribe2 : Function1<List<Book>,Boolean> {
    override fun invoke(it: List<Book>): Boolean {
        return it.isNotEmpty()
    }

}
