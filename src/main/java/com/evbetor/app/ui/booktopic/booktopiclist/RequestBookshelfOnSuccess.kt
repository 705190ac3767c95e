/*
 * Success callback that forwards the received shelf list unchanged to the view model's
 * bookshelfSubject.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import app.model.ShelfBook

internal class RequestBookshelfOnSuccess(private val viewModel:TopicViewModel):(List<ShelfBook>) -> Unit{
    override fun invoke(t: List<ShelfBook>) {
        viewModel.bookshelfSubject.onNext(t)
    }
}
