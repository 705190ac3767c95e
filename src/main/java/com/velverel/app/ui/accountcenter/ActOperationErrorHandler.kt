package com.velverel.app.ui.accountcenter

/**
 * A failed banner request leaves actSubject without a value, so the banner stays as it is.
 */
internal object ActOperationErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
