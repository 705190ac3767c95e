/*
 * Emits each received book list through SubscribeViewModel.subscribeSubject to its current
 * observers.
 */
package com.evbetor.app.ui.setting

import model.BookInfo

internal class SubscribeListForwarder(private val viewModel: SubscribeViewModel) :
    ((List<BookInfo>) -> Unit) {
    override fun invoke(p1: List<BookInfo>) {
        viewModel.subscribeSubject.onNext(p1)
    }
}
