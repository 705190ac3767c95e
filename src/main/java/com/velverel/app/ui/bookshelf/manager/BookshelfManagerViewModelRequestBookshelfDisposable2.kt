/*
 * Error callback that only prints the throwable's stack trace.
 */
package com.velverel.app.ui.bookshelf.manager

private object BookshelfManagerViewModelRequestBookshelfDisposable2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
