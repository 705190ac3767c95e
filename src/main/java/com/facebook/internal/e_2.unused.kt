// Not compiled (not in sources.list): kind 10 of com.facebook.internal.e_2, as it stood in its
// when (kind); it moves back into e_2.kt (with its import) when ShelfFragment is in the build.
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
            10 -> with(target as ShelfFragment) {
                // The old user's queries are dropped before the new user's start.
                mPresenter.b()
                mPresenter.loadShelf()
                mViewModel.b()
                mViewModel.requestReadLogList()
            }
