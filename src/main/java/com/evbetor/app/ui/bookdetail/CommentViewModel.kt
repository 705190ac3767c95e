/*
 * Sends a comment through the comment repository. Success and error go to two callback classes,
 * each given this view model.
 */
package com.evbetor.app.ui.bookdetail

import com.elritix.data.CommentDataRepository

/**
 * commentSubject receives the result of each comment that CommentDialog submits.
 */
class CommentViewModel(val commentRepo: CommentDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val commentSubject = io.reactivex.subjects.PublishSubject.create<Any>()

    fun submitComment(bookId: Int, text: String) {
        // The second argument to sendComments is always 0, and the subscription is handed to a.
        a(commentRepo.sendComments(bookId, 0, text)
            .subscribe(CommentEditViewModelSubmitCommentDispose1(this), CommentEditViewModelSubmitCommentDispose2(this)))
    }
}
