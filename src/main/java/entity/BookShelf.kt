package entity

/** A row of `book_shelf`, keyed by [id] and [userId]. */
data class BookShelf(
    val userId: Int,
    val sectionId: Int,
    val status: Int,
    val bookUpdateTime: Long,
    val chapterCount: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val isGive: Int = 0,
    val bookId: Int,
    val name: String,
    val subcategory: String,
    val vert: ImageEntity?,
    val badgeText: String = "",
    val badgeColor: String = "",
    val id: String,
    val folderName: String,
    val totalBookNumber: Float,
    val bookShelfBookNumber: Float,
    val top: Int,
    val favTime: Long,
    val bookUpdateState: Boolean
)
