package com.evbetor.app.ui.bookdetail.comment

import com.elritix.data.CommentDataRepository

/**
 * Sends comment likes to the repository and reports each successful one on likeSubject.
 */
class DetailCommentListViewModel(commentRepo: CommentDataRepository) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    private val repo = commentRepo

    // emits the id of each comment whose like went through
    val likeSubject = androidx.work.impl.s_2.m("create(...)")

    /**
     * Listeners receive only the comment id, not the server response, so they must find the row by
     * id.
     */
    fun commentLike(commentId: Int) {
        val observable = io.reactivex.internal.operators.single.d_2(
            repo.updateCommentLike(commentId),
            FunctionConsumer(1) {
                likeSubject.onNext(commentId)
            },
            1
        )
        a(observable.f())
    }
}
