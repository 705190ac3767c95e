package converter

/**
 * Turns a chapter's text as the server sends it into the text the reader lays out.
 */
object ChapterDetailConverter {

    object ChapterDetailFormatter {
        /**
         * One paragraph a line: lines are trimmed (full-width spaces included) and blank lines
         * dropped. A missing text gives an empty one.
         */
        @JvmStatic
        fun format(content: String?): String =
            content.orEmpty().lineSequence()
                .map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }
                .filter { it.isNotEmpty() }
                .joinToString("\n")
    }
}
