package com.evbetor.app.view.manager

import app.data.EventSource

internal class SaveBooksSubscribe4(private val viewModel: DialogType6ViewModel) : Function1<List<Int>,EventSource> {
    override fun invoke(it: List<Int>): EventSource {
        // Sends every id together as one array in a single batch shelf call.
        return viewModel.bookRepository.getBookBatchShelf(it.toIntArray(), true)
    }

}
