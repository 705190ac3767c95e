package entity

/** A row of `cloud_shelf`: a book on one user's shelf on the server. */
data class CloudShelfEntity(
    val bookId: Int,
    val userId: Int,
    val lastReadTime: Long,
    val bookName: String,
    val authorName: String,
    val chapterId: Int,
    val cover: ImageEntity?,
    val desc: String
)
