/*
 * Holds one chapter's content with its book id, chapter id, unlock price and whether the unlock
 * actually happened; toString lists every field.
 */
package group.deny.app.reader

import app.model.Chapter

data class ChapterReady(
    val bookId: String,
    val chapterId: Int,
    val unlockPrice: Int,
    val actualUnlock: Boolean,
    val content: Chapter
) {
    /**
     * Prints as ChapterReady(...).
     */
    override fun toString(): String =
        "ChapterReady(bookId=$bookId, chapterId=$chapterId, unlockPrice=$unlockPrice, " +
                "actualUnlock=$actualUnlock, content=$content)"
}
