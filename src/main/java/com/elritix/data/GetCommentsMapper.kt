/*
 * Maps each CommentModel in order to a CommentItem with g0_2.F; an empty list yields an empty
 * list.
 */
package com.elritix.data

import androidx.work.g0_2
import app.model.CommentItem
import com.elritix.data.network.model.CommentModel

internal object GetCommentsMapper : (List<CommentModel>) -> List<CommentItem> {
    override fun invoke(it: List<CommentModel>): List<CommentItem> {
        return it.map { g0_2.F(it) }
    }
}
