/*
 * Handles a failed list request by printing its stack trace only.
 */
package com.velverel.app.ui.genre.list.search

internal object HotListErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
