/*
 * Records a bookmark with its book, chapter, position, content and time.
 */
package app.model

data class BookmarkModel(
    @JvmField val id: Int,
    @JvmField val bookId: Int,
    @JvmField val chapterId: Int,
    @JvmField val chapterTitle: String,
    @JvmField val position: Int,
    @JvmField val content: String,
    @JvmField val time: Long,
)
