package com.elritix.data

import com.elritix.data.network.request.CommentPostModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CommentDataRepository(val store: Store) {

    /**
     * The cached detail is marked liked only after the vote succeeds. A comment that is not cached
     * is left untouched.
     */
    fun updateCommentLike(commentId: Int): Single<Boolean> {
        return store.api.client.apiService.voteComment(commentId)
            .doOnSuccess {
                BookDetailCacheStore.getCommentDetail(commentId)?.let {
                    BookDetailCacheStore.putCommentDetail(commentId, it.copy(like_status = 1))
                }
            }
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
     * Each entry is tagged hot or normal so both kinds can share one list. A null list from the
     * server adds nothing.
     */
    fun bookDetailComments(id: Int): Single<BookDetailComments> {
        return store.api.client.apiService.getCommentDetailList(id)
            .compose(ErrorResolverTransformer())
            .map {
                val hot = mutableListOf<BookDetailComment>()
                val normal = mutableListOf<BookDetailComment>()

                it.hot?.forEach {
                    hot.add(it.transform().copy(type = BookDetailComment.TYPE_HOT))
                }
                it.list?.forEach {
                    normal.add(it.transform().copy(type = BookDetailComment.TYPE_NORMAL))
                }

                BookDetailComments(hot, normal)
            }
            .map {
                // Keep the comment details available for later lookups
                (it.hot + it.normal).forEach { comment ->
                    BookDetailCacheStore.putCommentDetail(comment.id, comment)
                }
                it
            }
            .subscribeOn(Schedulers.io())
    }

    fun listAllComments(
        bookId: Int,
        commentId: Int?,
        sort: Int,
        page: Int
    ): Single<List<AllComment>> {
        // Pages hold a fixed 15 items. commentId may be null.
        return store.api.client.apiService.getCommentList(bookId, sort, page, 15, commentId)
            .compose(ErrorResolverTransformer())
            .map {
                it.map {
                    AllComment(
                        id = it.id,
                        user = it.user?.transform(),
                        number = it.number ?: 0,
                        created_at = it.created_at ?: 0,
                        content = it.content ?: "",
                        reply_content = it.reply_content ?: "",
                        like = it.like ?: 0,
                        like_status = it.like_status ?: 0
                    )
                }
            }
            .map { comments ->
                // Sync the like state of already cached comment details
                comments.forEach { comment ->
                    BookDetailCacheStore.getCommentDetail(comment.id)?.let {
                        // Only comments already cached are updated, so listing never adds new
                        // entries to the detail cache.
                        BookDetailCacheStore.putCommentDetail(comment.id, it.copy(like_status = comment.like_status))
                    }
                }
                comments
            }
            .subscribeOn(Schedulers.io())
    }
}
