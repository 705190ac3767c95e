package com.evbetor.app.ui.bookdetail

import io.reactivex.functions.Action

/**
 * Puts the detail's book on the shelf (the local shelf queue that BookshelfPushWorker syncs).
 * Runs off the main thread inside Completable.fromAction; [type] is the shrinker's merged-class
 * number the callers pass (0).
 */
class ShelfAction(private val viewModel: BookDetailViewModel, private val type: Int) : Action {
    override fun run() {
        viewModel.addToShelf()
    }
}
