package group.deny.app.reader

import app.data.util.ServiceLocator
import la.b_2
import la.c_2

class ReaderUpdateListener(
    private val viewModel: BookReaderViewModel
) : c_2 {
    override fun b(event: b_2) {
        // 没有登录直接返回
        if (ServiceLocator.currentUserId() <= 0) {
            return
        }
        viewModel.addDisposable(
            viewModel.bookRepository.updateBooks(intArrayOf(viewModel.bookId), intArrayOf())
                .g()
        )
    }
}
