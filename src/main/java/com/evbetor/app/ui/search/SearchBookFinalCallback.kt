package com.evbetor.app.ui.search

import app.model.GenreBookPage
import app.resource.ComponentResource

/**
 * Hands the result to the screen, then moves the page cursor to the page's next value; a result
 * without a page (empty or failed) starts over at 0.
 */
class SearchBookFinalCallback(private val viewModel: SearchResultViewModel) : (Any) -> Any? {
    override fun invoke(result: Any): Any? {
        result as ComponentResource
        viewModel.searchResults.onNext(result)
        viewModel.page = (result.data as GenreBookPage?)?.next ?: 0
        return null
    }
}
