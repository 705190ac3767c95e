package group.deny.app.reader

data class ReaderItem(
    // 章节ID
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val autoFlip: Boolean,
    val chapterItem: ChapterPages

) {
    /**
     * The label printed is "ContentItem", not the class name.
     */
    override fun toString(): String =
        "ContentItem(chapterId=$chapterId, position=$position, direction=$direction, " +
                "autoFlip=$autoFlip, chapterItem=$chapterItem)"
}
