/*
 * Carries the hot comments and the other comments as two lists, either of which may be null.
 */
package app.model



data class ActionPopModel(
    @JvmField val hotComments: List<CommentItem>?,
    @JvmField val comments: List<CommentItem>?,
)
