/*
 * Pushes each mapped resource to the view model's subject and saves the page's next value as the
 * page to request, falling back to 0 without data.
 */
package com.velverel.app.ui.genre.list.search

import app.resource.ComponentResource
import app.model.GenreBookPage

internal class FreeListConsumer(private val viewModel: GenreSearchListViewModel) :
    (ComponentResource) -> Unit {
    override fun invoke(it: ComponentResource) {
        viewModel.subject.onNext(it)
        viewModel.page =
            ((it.data as GenreBookPage?)?.next ?: 0)
    }
}
