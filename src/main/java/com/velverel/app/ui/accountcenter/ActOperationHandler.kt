package com.velverel.app.ui.accountcenter

import app.model.ActResponse

/**
 * Passes the page's banner operations (position 19) on to actSubject.
 */
internal class ActOperationHandler(
    private val viewModel: AccountCenterViewModel
) : (ActResponse) -> Unit {
    override fun invoke(response: ActResponse) {
        viewModel.actSubject.onNext(response)
    }
}
