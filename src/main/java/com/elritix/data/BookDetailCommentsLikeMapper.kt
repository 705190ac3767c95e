/*
 * Sets isLiked on every hot and regular comment of the model from isCommentLiked for that
 * comment's id, then returns the same model object.
 */
package com.elritix.data

import app.model.ActionPopModel

internal class BookDetailCommentsLikeMapper(
    private val repository: CommentDataRepository
) : (ActionPopModel) -> ActionPopModel {
    override fun invoke(it: ActionPopModel): ActionPopModel {
        // map runs here only for its side effect, so its result is dropped; a null list is
        // skipped.
        it.hotComments?.map {
            it.isLiked = repository.store.database.isCommentLiked(it.id)
        }
        it.comments?.map {
            it.isLiked = repository.store.database.isCommentLiked(it.id)
        }
        return it
    }
}
