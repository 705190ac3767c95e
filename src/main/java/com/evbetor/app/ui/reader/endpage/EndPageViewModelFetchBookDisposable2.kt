/*
 * Error callback that only prints the stack trace and emits nothing.
 */
package com.evbetor.app.ui.reader.endpage


internal object EndPageViewModelFetchBookDisposable2 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
