package group.deny.app.reader

/** What the page view tells its owner, the reader screen. */
interface ReaderPageCallback {
    val owner: Any

    /** The current page changed within or across chapters. */
    fun onPageChanged(pages: ChapterPages)

    /** A turn moved into the previous (-1) or next (1) chapter, which is now current. */
    fun onChapterChanged(pages: ChapterPages, direction: Int)

    /** A turn to the previous (-1) or next (1) page found no page there yet. */
    fun onPageBlocked(direction: Int)
}
