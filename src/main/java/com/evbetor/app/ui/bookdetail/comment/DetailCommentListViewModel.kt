package com.evbetor.app.ui.bookdetail.comment

import com.elritix.data.CommentDataRepository

/**
 * Sends comment likes to the repository and reports each successful one on likeSubject.
 */
class DetailCommentListViewModel(commentRepo: CommentDataRepository) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    private val repo = commentRepo

    // emits the id of each comment whose like went through
    val likeSubject = io.reactivex.subjects.PublishSubject.create<Int>()

    // the hot comments, then the others, as comment.book_detail_list gives them
    val commentsSubject = io.reactivex.subjects.BehaviorSubject.create<List<app.model.CommentItem>>()

    /** Loads the comments shown on the detail page of [bookId]. */
    fun requestComments(bookId: Int) {
        a(repo.bookDetailComments(bookId).subscribe({ comments ->
            commentsSubject.onNext(comments.hotComments.orEmpty() + comments.comments.orEmpty())
        }, {}))
    }

    /**
     * Listeners receive only the comment id, not the server response, so they must find the row by
     * id.
     */
    fun commentLike(commentId: Int) {
        val observable = repo.updateCommentLike(commentId).doOnSuccess(
            FunctionConsumer(1) {
                likeSubject.onNext(commentId)
            }
        )
        a(observable.subscribe({}, {}))
    }
}
