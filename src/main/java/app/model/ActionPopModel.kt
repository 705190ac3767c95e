package app.model

data class ActionPopModel(
    @JvmField val hotComments: List<app.model.CommentItem>?,
    @JvmField val comments: List<app.model.CommentItem>?,
)
