package entity

/** A row of `read_log`: the last chapter one user read in one book. */
data class ReadLogEntity(
    val bookId: Int,
    val chapterId: Int,
    val userId: Int,
    val readTime: Long,
    val bookName: String = "",
    val authorName: String = "",
    val chapterTitle: String = "",
    val cover: ImageEntity? = null,
    val chapterPosition: Int = 0
)
