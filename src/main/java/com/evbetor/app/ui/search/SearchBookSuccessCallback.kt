package com.evbetor.app.ui.search

/** A search that the server answered is kept in the search history. */
class SearchBookSuccessCallback(private val viewModel: SearchResultViewModel) : (Any) -> Any? {
    override fun invoke(page: Any): Any? {
        viewModel.search(viewModel.keyword)
        return null
    }
}
