package com.elritix.data

import com.elritix.data.network.request.CommentPostModel
import com.elritix.data.transform.ErrorResolverTransformer
import app.model.ActionPopModel
import app.model.CommentItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CommentDataRepository(val store: Store) {

    /**
     * The comment is stored as liked when the vote is sent, so lists read later show it liked.
     */
    fun updateCommentLike(commentId: Int): Single<Boolean> {
        return store.api.client.apiService.voteComment(commentId)
            .doOnSubscribe(UpdateCommentLikeAction(this, commentId, true))
            .subscribeOn(Schedulers.io())
            .compose(ErrorResolverTransformer())
            .map {
                true
            }
    }

    /**
     * Any successful response maps to true. Failures arrive as errors through
     * ErrorResolverTransformer, never as false.
     */
    fun sendComments(bookId: Int, parentId: Int, message: String): Single<Boolean> {
        return store.api.client.apiService.postComment(CommentPostModel(bookId, message, parentId, 0))
            .compose(ErrorResolverTransformer())
            .map {
                true
            }
    }

    /**
     * The hot comments and the others, each marked liked when the user liked it here.
     */
    fun bookDetailComments(id: Int): Single<ActionPopModel> {
        return store.api.client.apiService.getCommentDetailList(id)
            .compose(ErrorResolverTransformer())
            .map(BookDetailCommentsMapper)
            .map(BookDetailCommentsLikeMapper(this))
            .subscribeOn(Schedulers.io())
    }

    fun listAllComments(
        bookId: Int,
        commentId: Int?,
        sort: Int,
        page: Int
    ): Single<List<CommentItem>> {
        // Pages hold a fixed 15 items. commentId may be null.
        return store.api.client.apiService.getCommentList(bookId, sort, page, 15, commentId)
            .compose(ErrorResolverTransformer())
            .map(ListAllCommentsMapper)
            // The like state of each comment comes from local storage
            .map(ListAllCommentsLikeMapper(this))
            .subscribeOn(Schedulers.io())
    }
}
