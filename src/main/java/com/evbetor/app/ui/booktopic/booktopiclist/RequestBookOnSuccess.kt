/*
 * Emits the received Book on bookSubject, then pairs it with the stored position on
 * bookPosSubject.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import app.model.Book

internal class RequestBookOnSuccess(private val viewModel:TopicViewModel,private val pos: Int):(Book) -> Unit{
    override fun invoke(t: Book) {
        viewModel.bookSubject.onNext(t)
        viewModel.bookPosSubject.onNext(BookPos(t,pos))
    }
}
