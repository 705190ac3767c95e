package com.velverel.app.ui.genre

import app.resource.ComponentResource

/**
 * Pushes each resource it receives onto the view model's stateSubject.
 */
internal class GenreViewModelSubscribe3(private val viewModel: GenreViewModel) :
    (ComponentResource) -> Unit {

    override fun invoke(p1: ComponentResource) {
        viewModel.stateSubject.onNext(p1)
    }
}
