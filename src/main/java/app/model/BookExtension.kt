package app.model

/**
 * The reader's own state for one book: where reading stopped, whether the book is on the shelf and
 * subscribes automatically, and how a shelf recommendation is shown. added and isInLibrary name the
 * same flag, as do chapterTitle, lastReadChapter, lastReadChapterTitle and lastChapterName.
 */
data class BookExtension(
    @JvmField val bookId: Int,
    @JvmField val chapterId: Int,
    @JvmField val position: Int,
    @JvmField val indexPosition: Int,
    @JvmField val chapterTitle: String,
    @JvmField val readTime: Long,
    @JvmField val isInLibrary: Boolean,
    @JvmField val autoSubscribe: Boolean,
    @JvmField val userId: Int,
    @JvmField val favorite: Boolean,
    @JvmField val score: String = "",
    @JvmField val intro: String = "",
    @JvmField val maxChapterIndex: Int = 0,
    @JvmField val recommended: Boolean = false,
    @JvmField val recommendText: String = "",
    @JvmField val recommendColor: String = "",
) {
    @JvmField var isInterestingRecommendation: Boolean = false
    @JvmField var interestingRecommendationTag: Int = 0
    @JvmField val added: Boolean = isInLibrary
    @JvmField val lastChapterId: Int = chapterId
    @JvmField val chapterPosition: Int = position
    @JvmField val lastReadChapter: String = chapterTitle
    @JvmField val lastReadChapterTitle: String = chapterTitle
    @JvmField val lastChapterName: String = chapterTitle
}
