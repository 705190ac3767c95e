/*
 * Publishes the id of each catalog entry's book to the view model's subject.
 */
package com.evbetor.app.view.manager

import model.BookCatalog

internal class RequestBookshelfSubscribe1(private val viewModel: DialogType6ViewModel) : Function1<List<BookCatalog>,Unit> {
    override fun invoke(it: List<BookCatalog>) {
        viewModel.subject.onNext(it.map { it.book.id })
    }

}
