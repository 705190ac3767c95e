package group.deny.app.reader

import app.model.Chapter

data class ChapterUnlockEvent(
    val bookId: String,
    val chapterId: Int,
    val unlockPrice: Int,
    val actualUnlock: Boolean,
    val content: Chapter
) {
    /**
     * The label printed is "ChapterReady", not the class name.
     */
    override fun toString(): String =
        "ChapterReady(bookId=$bookId, chapterId=$chapterId, unlockPrice=$unlockPrice, " +
                "actualUnlock=$actualUnlock, content=$content)"
}
