/*
 * Sets each item's isLiked in place from isCommentLiked for its id and returns the input list, not
 * a copy.
 */
package com.elritix.data

import app.model.CommentItem

internal class ListAllCommentsLikeMapper(
    private val repository: CommentDataRepository
) : (List<CommentItem>) -> List<CommentItem> {
    override fun invoke(it: List<CommentItem>): List<CommentItem> {
        it.map {
            it.isLiked = repository.store.database.isCommentLiked(it.id)
        }
        return it
    }
}
