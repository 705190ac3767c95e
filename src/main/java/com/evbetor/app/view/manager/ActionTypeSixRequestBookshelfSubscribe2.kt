/*
 * Error callback that prints the stack trace of each Throwable it receives.
 */
package com.evbetor.app.view.manager

object ActionTypeSixRequestBookshelfSubscribe2 : (Throwable) -> kotlin.Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
