package entity

/** A row of `comment_like`. */
data class CommentLike(val id: Int, val like: Boolean)
