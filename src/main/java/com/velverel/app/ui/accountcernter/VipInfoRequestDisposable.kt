/*
 * Pushes each VipInfo it receives into the view model's vipInfoSubject by calling onNext.
 */
package com.velverel.app.ui.accountcernter

import app.model.VipInfo

class VipInfoRequestDisposable(
    private val viewModel: VipInfoViewModel,
) : (VipInfo) -> Unit {

    override fun invoke(p1: VipInfo) {
        viewModel.vipInfoSubject.onNext(p1)
    }
}
