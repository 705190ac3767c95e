package entity

/** A row of `read_progress`: one per user and chapter. */
data class ReadProgressEntity(
    val chapterId: Int,
    val wordCount: Int,
    val soldPrice: Int,
    val paragraph: Int,
    val chapterTitle: String,
    val readTime: Long,
    val userId: Int,
    val bookId: Int = 0
)
