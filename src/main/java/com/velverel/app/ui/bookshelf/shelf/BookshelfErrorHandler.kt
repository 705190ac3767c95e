/*
 * Error callback that prints the stack trace of each received Throwable.
 */
package com.velverel.app.ui.bookshelf.shelf

internal object BookshelfErrorHandler: (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
