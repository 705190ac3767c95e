package layout

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import group.deny.reader.config.SettingBuilder
import page.TextLine
import page.TextPage

/**
 * The reader's page geometry and paints for one page size and one set of options: it wraps a
 * chapter's text into lines, cuts the lines into pages and draws them.
 */
class PageLayout(
    @JvmField val config: SettingBuilder,
    @JvmField val pageWidth: Int,
    @JvmField val pageHeight: Int,
) {
    @JvmField val paints = Paints(config)

    /** Width of the text column. */
    val contentWidth: Float
        get() = (pageWidth - config.getMarginStart2() - config.getMarginEnd2()).toFloat()

    /** A paragraph's first line starts two chars in. */
    val paragraphIndent: Float
        get() = paints.textPaint.measureText("缩进")

    /** Height of one text line: the text size, or the font's ascent to descent when larger. */
    fun lineHeight(): Float {
        val metrics = paints.textPaint.fontMetrics
        return maxOf(kotlin.math.abs(metrics.ascent - metrics.descent), paints.textPaint.textSize)
    }

    /** Distance from the top of one text line to the top of the next. */
    fun lineSpacing(): Float = lineHeight() + config.getLineSpaceExtra2()

    /**
     * Wraps a title into lines no wider than width (the content width when null), with no
     * indent.
     */
    fun breakLines(text: String, width: Float?): List<TextLine> {
        val paint = paints.titlePaint
        val available = width ?: contentWidth
        val lines = ArrayList<TextLine>()
        var start = 0
        while (start < text.length) {
            val end = start + fit(paint, text, start, text.length, available)
            lines.add(TextLine(start, end, false, end >= text.length).also {
                it.lineWidth = paint.measureText(text, start, end)
            })
            start = end
        }
        return lines
    }

    /** Draws one line of header or footer text at (x, y), y being the top of the line. */
    fun drawText(canvas: Canvas, text: String, x: Float, y: Float) {
        val paint = paints.secondaryPaint
        canvas.drawText(text, x, y - paint.fontMetrics.ascent, paint)
    }

    /** Draws a title line at (x, y), y being the top of the line. */
    fun drawLine(canvas: Canvas, text: String, line: TextLine, x: Float, y: Float) {
        val paint = paints.titlePaint
        canvas.drawText(text, line.start, line.end, x, y - paint.fontMetrics.ascent, paint)
    }

    /** The text, title and header/footer paints, sized and coloured from the options. */
    class Paints(private val config: SettingBuilder) {
        @JvmField val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        @JvmField val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        @JvmField val secondaryPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        init {
            val color = config.theme.textColor()
            textPaint.textSize = config.getPrimaryFontSize2().toFloat()
            textPaint.color = color
            config.typeface?.let { textPaint.typeface = it }
            titlePaint.textSize = config.getPrimaryFontSize2() * 1.3f
            titlePaint.color = color
            titlePaint.typeface = Typeface.create(config.typeface ?: Typeface.DEFAULT, Typeface.BOLD)
            titlePaint.isFakeBoldText = true
            secondaryPaint.textSize = config.getSecondaryFontSize2().toFloat()
            secondaryPaint.color = color
        }

        /** Height of a header or footer line. */
        fun textHeight(): Float {
            val metrics = secondaryPaint.fontMetrics
            return maxOf(kotlin.math.abs(metrics.ascent - metrics.descent), secondaryPaint.textSize)
        }
    }

    companion object {

        /**
         * Wraps text into lines that fit the content width. Paragraphs end at line breaks; blank
         * ones are dropped, and each paragraph's first line is indented when the options say so.
         */
        @JvmStatic
        fun wrapWords(layout: PageLayout, text: String): List<TextLine> {
            val paint = layout.paints.textPaint
            val width = layout.contentWidth
            val indent = if (layout.config.getIndent2()) layout.paragraphIndent else 0f
            val lines = ArrayList<TextLine>()
            var paragraphStart = 0
            while (paragraphStart <= text.length) {
                var paragraphEnd = text.indexOf('\n', paragraphStart)
                if (paragraphEnd < 0) paragraphEnd = text.length
                var start = paragraphStart
                while (start < paragraphEnd && text[start].isWhitespace()) start++
                var first = true
                while (start < paragraphEnd) {
                    val available = if (first) width - indent else width
                    val end = start + fit(paint, text, start, paragraphEnd, available)
                    lines.add(TextLine(start, end, first && indent > 0f, end >= paragraphEnd))
                    first = false
                    start = end
                }
                paragraphStart = paragraphEnd + 1
            }
            return lines
        }

        /** Measures each line's natural width with the paint. */
        @JvmStatic
        fun measure(lines: List<TextLine>, text: String, paint: Paint) {
            for (line in lines) {
                line.lineWidth = paint.measureText(text, line.start, line.end)
            }
        }

        /**
         * Numbers the lines and gives each its indent. Lines that are stretched take the whole
         * column, so their width becomes the column width less the indent.
         */
        @JvmStatic
        fun indentLines(lines: List<TextLine>, indent: Float, contentWidth: Float): List<TextLine> {
            for ((index, line) in lines.withIndex()) {
                line.lineIndex = index
                line.indent = if (line.hasIndent) indent.toInt() else 0
                if (line.justified) line.lineWidth = contentWidth - line.indent
            }
            return lines
        }

        /**
         * Cuts lines into pages of the given text height. The first page starts below the title
         * block; a line goes to the next page when it would pass the bottom. Extra space follows
         * each line and each paragraph.
         */
        @JvmStatic
        fun paginate(
            titleHeight: Float,
            textHeight: Float,
            lines: List<TextLine>,
            lineHeight: Float,
            lineSpaceExtra: Int,
            paragraphSpace: Int,
        ): List<TextPage> {
            val pages = ArrayList<TextPage>()
            var current = ArrayList<TextLine>()
            var y = titleHeight
            for (line in lines) {
                if (current.isNotEmpty() && y + lineHeight > textHeight) {
                    // The first page starts at the text's beginning, before any leading blanks.
                    pages.add(TextPage(if (pages.isEmpty()) 0 else current[0].start, if (pages.isEmpty()) 0 else 1, current))
                    current = ArrayList()
                    y = 0f
                }
                line.top = y
                current.add(line)
                y += lineHeight + lineSpaceExtra
                if (line.paragraphEnd) y += paragraphSpace
            }
            if (current.isNotEmpty() || pages.isEmpty()) {
                pages.add(TextPage(if (pages.isEmpty()) 0 else current[0].start, if (pages.isEmpty()) 0 else 1, current))
            }
            return pages
        }

        /**
         * Draws one text line at its top; a stretched line spreads the space it lacks between its
         * chars.
         */
        @JvmStatic
        fun drawContentLine(
            canvas: Canvas,
            text: String,
            line: TextLine,
            lineSpacing: Float,
            indent: Float,
            paint: Paint,
            justify: Boolean,
        ) {
            val baseline = line.top - paint.fontMetrics.ascent
            var x = if (line.hasIndent) indent else 0f
            val count = line.end - line.start
            if (!justify || !line.justified || count < 2) {
                canvas.drawText(text, line.start, line.end, x, baseline, paint)
                return
            }
            val natural = paint.measureText(text, line.start, line.end)
            val gap = maxOf(0f, (line.lineWidth - natural) / (count - 1))
            for (i in line.start until line.end) {
                canvas.drawText(text, i, i + 1, x, baseline, paint)
                x += paint.measureText(text, i, i + 1) + gap
            }
        }

        /** Number of chars from start that fit into width; at least one. */
        private fun fit(paint: Paint, text: String, start: Int, end: Int, width: Float): Int {
            val count = paint.breakText(text, start, end, true, width, null)
            return count.coerceIn(1, end - start)
        }
    }
}
