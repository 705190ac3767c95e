/*
 * Records a reading position: book, chapter, position, index and key.
 */
package app.model

data class ReadLog(
    @JvmField val bookId: Int,
    @JvmField val chapterId: Int,
    @JvmField val chapterPosition: Int,
    @JvmField val chapterIndex: Int,
    @JvmField val chapterKey: String,
)
