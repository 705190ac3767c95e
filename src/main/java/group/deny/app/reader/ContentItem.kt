/*
 * Pairs a chapter's laid-out pages with its chapter id, a position, a direction and an auto-flip
 * flag; toString lists every field.
 */
package group.deny.app.reader

data class ContentItem(
    // 章节ID
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val autoFlip: Boolean,
    val chapterItem: ChapterPages

) {
    /**
     * Prints as ContentItem(...).
     */
    override fun toString(): String =
        "ContentItem(chapterId=$chapterId, position=$position, direction=$direction, " +
                "autoFlip=$autoFlip, chapterItem=$chapterItem)"
}
