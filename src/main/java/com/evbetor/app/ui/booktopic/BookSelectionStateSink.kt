/*
 * Forwards each BookTopicState it receives to the view model's loadSubject.
 */
package com.evbetor.app.ui.booktopic

class BookSelectionStateSink(private val viewModel: BookTopicViewModel) :
    Function1<BookTopicState, Unit> {
    override fun invoke(state: BookTopicState) {
        viewModel.loadSubject.onNext(state)
    }
}
