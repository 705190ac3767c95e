/*
 * Error callback that prints each received throwable's stack trace.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

internal object AddToLibraryOnError:(Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
