/*
 * Handles a message result by ignoring its content, emitting the stored comment id on
 * likedCommentId, then true on changeSignal.
 */
package com.evbetor.app.ui.comment

import ae.MessageResult

class CommentLikeObservable(private val model: CommentListViewModel, private val id: Int) :
    (MessageResult) -> Unit {
    override fun invoke(p1: MessageResult) {
        model.likedCommentId.onNext(id)
        model.changeSignal.onNext(true)
    }
}
