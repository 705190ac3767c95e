package group.deny.app.reader

import app.data.util.ServiceLocator
import io.reactivex.functions.Action

class ReaderUpdateListener(
    private val viewModel: BookReaderViewModel
) : Action {
    override fun run() {
        // 没有登录直接返回
        if (ServiceLocator.currentUserId() <= 0) {
            return
        }
        viewModel.addDisposable(
            viewModel.bookRepository.syncCloudShelf(intArrayOf(viewModel.bookId), intArrayOf())
                .subscribe()
        )
    }
}
