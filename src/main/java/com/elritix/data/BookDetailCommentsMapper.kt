/*
 * Builds an ActionPopModel from a CommentListModel, converting hot and regular comments separately
 * with g0_2.F; a null list stays null.
 */
package com.elritix.data

import androidx.work.g0_2
import app.model.ActionPopModel
import com.elritix.data.network.model.CommentListModel

internal object BookDetailCommentsMapper : (CommentListModel) -> ActionPopModel {
    override fun invoke(it: CommentListModel): ActionPopModel {
        return ActionPopModel(it.hotComments?.map { g0_2.F(it) },
            it.comments?.map { g0_2.F(it) })
    }
}
