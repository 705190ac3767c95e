/*
 * Builds a BookDetailStore on each call, backed by the book repository that ServiceLocator hands
 * out.
 */
package com.evbetor.app.ui.bookdetail

import app.data.util.ServiceLocator

internal object BookTagViewModelInitializer : () -> BookDetailStore {
    override fun invoke(): BookDetailStore {
        return BookDetailStore(ServiceLocator.bookRepository())
    }
}
