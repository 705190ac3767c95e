/*
 * Forwards each received list of shelf books, unchanged, to the view model's errorSubject.
 */
package com.velverel.app.ui.bookshelf.shelf

import app.model.ShelfBook

internal class BookshelfSubscriber(
    private val viewModel: ShelfViewModel
): (List<ShelfBook>) -> Unit {
    override fun invoke(p1: List<ShelfBook>) {
        viewModel.errorSubject.onNext(p1)
    }
}
