/*
 * Callback that emits its stored position on the view model's selectedPositionSubject.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

internal class AddToLibraryOnNext(private val viewModel:TopicViewModel,private val position: Int):(Unit) -> Unit{
    override fun invoke(t: Unit) {
        viewModel.selectedPositionSubject.onNext(position)
    }
}
