package ae

data class BookComment(
    @JvmField val total: Int,
    @JvmField val comments: List<app.model.CommentItem>,
)
