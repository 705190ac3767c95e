/*
 * Forwards each UserInfo it receives, unchanged, to the view model's loadingSubject.
 */
package com.velverel.app.ui.bookshelf.shelf

import app.model.UserInfo

internal class UserInfoDisposable(
    private val viewModel: ShelfViewModel
) : (UserInfo) -> Unit {
    override fun invoke(p1: UserInfo) {
        viewModel.loadingSubject.onNext(p1)
    }
}
