/*
 * Stores the like flag of each comment id in `comment_like`; a Boolean like binds as 1 or 0.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.CommentLike

class CommentLikeDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<CommentLike>(database, "comment_like", COLUMNS) { arrayOf(it.id, it.like) }

    companion object {
        val COLUMNS = listOf("id", "like")
    }
}
