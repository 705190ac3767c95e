package com.evbetor.app.ui

import app.resource.ComponentResource

/**
 * Forwards each update resource to the owner's update subject unchanged.
 */
internal class RequestUpdateSubscriber(private val owner: MainViewModel) : (ComponentResource) -> Unit {
    override fun invoke(value: ComponentResource) {
        owner.updateSubject.onNext(value)
    }
}
