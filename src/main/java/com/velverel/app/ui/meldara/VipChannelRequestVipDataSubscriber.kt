/*
 * Forwards each ComponentResource it receives to the view model's stateSubject, unchanged.
 */
package com.velverel.app.ui.meldara

import app.resource.ComponentResource

class VipChannelRequestVipDataSubscriber(private val viewModel: VipChannelViewModel) :
    Function1<ComponentResource, Unit> {
    override fun invoke(resource: ComponentResource) {
        viewModel.stateSubject.onNext(resource)
    }
}
