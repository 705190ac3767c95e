package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Errors are only printed, and nothing is emitted to the screen.
 */
internal object EndPageViewModelFetchBookDisposable2 : FunctionReferenceImpl(1, Throwable::class.java, "printStackTrace", "printStackTrace()V", 0), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
