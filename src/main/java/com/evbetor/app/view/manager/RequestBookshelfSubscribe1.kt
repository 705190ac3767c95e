package com.evbetor.app.view.manager

import app.model.ShelfBook

internal class RequestBookshelfSubscribe1(private val viewModel: DialogType6ViewModel) : Function1<List<ShelfBook>,Unit> {
    override fun invoke(it: List<ShelfBook>) {
        // Publishes only the ids, in the same order as the shelf books.
        viewModel.subject.onNext(it.map { it.book.id })
    }

}
