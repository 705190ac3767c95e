package page

/**
 * A page of text lines. offset is the char offset of its first line in the chapter text; type 0
 * marks the chapter's first page, which also shows the chapter title.
 */
class TextPage(
    @JvmField val offset: Int,
    @JvmField val type: Int,
    @JvmField val lines: List<TextLine>,
) : Page()
