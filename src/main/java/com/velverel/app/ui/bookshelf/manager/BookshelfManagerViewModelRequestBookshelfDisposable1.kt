/*
 * Forwards each received shelf list into the view model's bookshelfSubs subject.
 */
package com.velverel.app.ui.bookshelf.manager

import app.model.ShelfBook

private class BookshelfManagerViewModelRequestBookshelfDisposable1(private val viewModel: BookshelfManagerViewModel) : (List<ShelfBook>) -> Unit {
    override fun invoke(p1: List<ShelfBook>) {
        viewModel.bookshelfSubs.onNext(p1)
    }
}
