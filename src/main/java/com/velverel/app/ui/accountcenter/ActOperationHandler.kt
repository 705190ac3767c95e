/*
 * Invoking this function object with a loaded operation list pushes exactly one ActResponse to the
 * view model's actSubject.
 */
package com.velverel.app.ui.accountcenter

import androidx.work.g0_2
import app.model.ActResponse
import com.elritix.data.network.model.ActOperationListModel

/**
 * Passes the page's banner operations (position 19) on to actSubject.
 */
internal class ActOperationHandler(
    private val viewModel: AccountCenterViewModel
) : (ActOperationListModel) -> Unit {
    override fun invoke(response: ActOperationListModel) {
        // Items keep their list order through map; total is passed on as the server sent it, not
        // recounted.
        viewModel.actSubject.onNext(ActResponse(response.list.map { g0_2.r(it) }, response.total))
    }
}
