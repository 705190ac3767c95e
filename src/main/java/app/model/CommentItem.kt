/*
 * Describes a comment with its author, like state, optional chapter and nested replies. The
 * replies are CommentItems too.
 */
package app.model

data class CommentItem(
    @JvmField val id: Int,
    @JvmField val userId: Int,
    @JvmField val userNick: String,
    @JvmField val avatar: String,
    @JvmField val content: String,
    @JvmField val time: Long,
    @JvmField val good: Int,
    @JvmField val top: Int,
    @JvmField var isLiked: Boolean,
    @JvmField var likeNum: Int,
    @JvmField val chapter: ChapterItem?,
    @JvmField val replies: List<CommentItem>,
) {
    /**
     * A fixed copy of userNick taken at construction. Because userNick is a val, the copy always
     * matches it.
     */
    @JvmField val nickname: String = userNick
    /**
     * liked and likeCount are getters over the mutable isLiked and likeNum, so they follow each
     * change. For example, setting likeNum from 4 to 5 makes likeCount 5.
     */
    val liked: Boolean get() = isLiked
    val likeCount: Int get() = likeNum
}
