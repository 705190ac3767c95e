package entity

/** A row of `library`: one user's reading state and shelf flag for one book. */
data class LibraryEntity(
    val bookId: Int,
    val chapterId: Int = 0,
    val chapterPosition: Int = 0,
    val indexPosition: Int = 0,
    val chapterTitle: String = "",
    val readTime: Long = 0,
    val favorite: Boolean = false,
    val autoSubscribe: Boolean = false,
    val favTime: Long = 0,
    val isGive: Int = 0,
    val uid: Int = 0,
    val badgeText: String = "",
    val badgeColor: String = "",
    val firstChapterId: Int = 0
)
