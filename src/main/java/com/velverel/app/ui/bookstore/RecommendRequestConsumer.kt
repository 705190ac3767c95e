/*
 * Forwards each book list it receives to the view model's recommendSubject, so it can be used as a
 * plain callback.
 */
package com.velverel.app.ui.bookstore

import app.model.Book as BookInfo

class RecommendRequestConsumer(private val model: BookStoreViewModel) : (List<BookInfo>) -> Unit {
    override fun invoke(it: List<BookInfo>) {
        model.recommendSubject.onNext(it)
    }
}
