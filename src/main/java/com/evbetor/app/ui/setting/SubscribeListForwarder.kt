package com.evbetor.app.ui.setting

import app.model.Book

internal class SubscribeListForwarder(private val viewModel: SubscribeViewModel) :
    ((List<Book>) -> Unit) {
    override fun invoke(p1: List<Book>) {
        // Publishes every list, empty ones included, to subscribeSubject.
        viewModel.subscribeSubject.onNext(p1)
    }
}
