package com.evbetor.app.ui.setting

import io.reactivex.functions.Action

/** Stores a book's auto-unlock switch through the view model's repository (AutoSubscribeCheckListener runs it off the main thread). */
class SetAutoSubscribeTask(val viewModel: SubscribeViewModel, val bookId: Int, val autoSubscribe: Boolean) : Action {
    override fun run() {
        viewModel.repository.setAutoSubscribe(bookId, autoSubscribe)
    }
}
