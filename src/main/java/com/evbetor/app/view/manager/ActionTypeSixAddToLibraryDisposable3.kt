/*
 * Error callback that prints each received Throwable's stack trace.
 */
package com.evbetor.app.view.manager

object ActionTypeSixAddToLibraryDisposable3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
