/*
 * Error callback that prints the stack trace of each received throwable.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

internal object RequestBookshelfOnError:(Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
