/*
 * Error handler that prints each throwable's stack trace to standard error.
 */
package com.velverel.app.ui.boutique

object ThrowablePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
