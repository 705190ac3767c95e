package com.velverel.app.ui.bookshelf.shelf

import app.model.DataModel

/**
 * The result of marking a book as unliked is discarded, because the shelf list was already updated
 * locally.
 */
internal object MarkUnlikeSubscriber: (DataModel) -> Unit {
    override fun invoke(p0: DataModel) {

    }
}
