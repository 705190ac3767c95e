package page

/**
 * One laid-out line: the chars start until end of the text it was cut from. A paragraph's first
 * line is indented; its last line is not stretched when the text is justified.
 */
class TextLine(
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val hasIndent: Boolean,
    @JvmField val paragraphEnd: Boolean,
) {
    @JvmField var lineIndex = 0
    @JvmField var lineWidth = 0f
    /** Top of the line, relative to the content area of its page. */
    @JvmField var top = 0f
    @JvmField var indent = 0

    /** Justified lines are stretched to the content width; a paragraph's last line is not. */
    val justified: Boolean get() = !paragraphEnd

    /** The runs of text the line draws, as char ranges; one run per line. */
    val spans: List<IntRange> get() = listOf(start until end)
}

/** Number of chars in a run of a line. */
val IntRange.length: Int get() = last - first + 1
