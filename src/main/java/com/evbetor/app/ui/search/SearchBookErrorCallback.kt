package com.evbetor.app.ui.search

import app.model.GenreBookPage
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty
import resource.ComponentStateSuccess

/**
 * Turns a found page into a result: a first page with no books is empty, anything else is a
 * success carrying the page.
 */
class SearchBookErrorCallback(private val viewModel: SearchResultViewModel) : (Any) -> Any? {
    override fun invoke(page: Any): Any? {
        page as GenreBookPage
        return if (viewModel.page == 0 && page.items.isEmpty()) {
            ComponentResource(ComponentStateEmpty, null)
        } else {
            ComponentResource(ComponentStateSuccess, page)
        }
    }
}
