/*
 * Forwards each ActResponse it receives, unchanged, to the view model's refreshSubject.
 */
package com.velverel.app.ui.bookshelf.shelf

import app.model.ActResponse

internal class ActOperationDisposable(
    private val viewModel: ShelfViewModel
) : (ActResponse) -> Unit {
    override fun invoke(p1: ActResponse) {
        this.viewModel.refreshSubject.onNext(p1)
    }
}
