package group.deny.app.reader

import io.reactivex.functions.Action
import app.resource.ComponentResource
import app.resource.ReaderEventType

class ReaderViewModelTask(
    private val viewModel: BookReaderViewModel,
    private val type: Int
) : Action {

    override fun run() {
        // Type 0 puts the book on the shelf. Any other value re-observes subscriptions and emits an UPDATE
        // event with no payload.
        when (type) {
            0 -> viewModel.bookRepository.addToShelf(viewModel.bookId)
            else -> {
                viewModel.observeSubscribeIds()
                viewModel.subscribeActions.onNext(
                    ComponentResource(ReaderEventType.UPDATE, null)
                )
            }
        }
    }
}
