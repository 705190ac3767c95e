/*
 * Pairs a book's comment total with a list of comment items.
 */
package ae

import app.model.CommentItem

data class BookComment(
    @JvmField val total: Int,
    @JvmField val comments: List<CommentItem>,
)
