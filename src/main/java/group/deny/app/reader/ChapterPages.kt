/*
 * Holds one chapter's text and splits it into pages for a layout, tracking the current page and
 * the char offset where it starts. loadText (or prepare) cleans and word-wraps the text.
 * buildLayout (or attach) then indents the lines, paginates them under the title, puts an AdPage
 * first for the first chapter or when showTitle is set, and seeks back to the saved offset so the
 * reader keeps its place. drawPage renders the current TextPage with its header, bookmark,
 * highlighted line, content and clock/battery footer, or hands an AdPage to the callback. Loading
 * must come before layout, because pagination reads textLines and text.
 */
package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.luhuiguo.chinese.Converter
import com.evbetor.app.util.CommonUtils
import drawable.BatteryDrawable
import drawable.BookmarkDrawable
import group.deny.reader.config.OptionConfig
import layout.PageLayout
import page.AdPage
import page.Page
import page.TextLine
import page.TextPage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChapterPages(
    val type: Int,
    val title: String,
    val content: String,
    val showTitle: Boolean = false,
    val bookmarkPosition: List<Int> = ArrayList()
) {
    /**
     * Cleaned and converted content; every line's start and end index points into it. Only
     * loadText sets it.
     */
    private var text: String = ""

    // cache layout size for pagination
    var contentWidth = 0f
    var lineHeight = 0f
    var pageIndex = 0
        private set

    // char offset from content beginning to the first char of current page
    private var charOffset = 0

    // whole text length
    private var textLength = 0L

    /**
     * Bookmark positions found on the text page drawn last; rebuilt on each text page draw.
     */
    private val selectedIndices = LinkedHashSet<Int>()
    /**
     * Compared with each line's lineIndex while drawing, to pick the line that gets the highlight.
     */
    var selectedLine = -1

    var callback: PageCallback? = null
    private val canvas = Canvas()
    private val textLines = ArrayList<TextLine>()
    private val wrappedLines = ArrayList<TextLine>()
    val pageItems = ArrayList<Page>()
    private val batteryDrawable = BatteryDrawable()
    private val highlightPaint = Paint().apply { color = 1714664933 }
    private val adFlag: Int
        get() = when (pageItems[pageIndex]) {
            is TextPage -> 0
            else -> 1
        }

    private var laidOut = false

    /** Id of the chapter whose text these pages hold. */
    var chapterId = 0

    /** The book's first chapter opens with the cover page. */
    val isFirstChapter: Boolean get() = type == 0

    /** Where the current page stands, such as "3/12". */
    val pages: String get() = "${pageIndex + 1}/${pageItems.size}"

    /** Char offset of the current page, which is the reading position saved for the chapter. */
    val position: Int get() = charOffset

    /** The text of the current page, as its lines show it; empty on the cover page. */
    fun pageText(): String {
        // Non-text pages give an empty string; each line is cut from text by its start and end,
        // and lines that end a paragraph add a newline.
        val page = pageItems.getOrNull(pageIndex) as? TextPage ?: return ""
        return page.lines.joinToString("") { text.substring(it.start, it.end) + if (it.paragraphEnd) "\n" else "" }
    }

    /** Draws the page at index without moving to it. */
    fun drawPageAt(index: Int, bookmark: BookmarkDrawable, background: Bitmap, bitmap: Bitmap, layout: PageLayout) {
        // drawPage always reads pageIndex, so the index is swapped for the draw and then restored,
        // leaving the reading position as it was.
        val current = pageIndex
        pageIndex = index
        drawPage(bookmark, background, bitmap, layout)
        pageIndex = current
    }

    /** Wraps the text for the layout's size and options. */
    fun prepare(layout: PageLayout) = loadText(layout)

    /** Cuts the wrapped text into pages and stays at the current position. */
    fun attach(layout: PageLayout) = buildLayout(layout)

    fun setPageIndex(index: Int) {
        // Out-of-range indices are ignored. A valid move also updates charOffset, except on an
        // AdPage, which keeps the previous offset.
        if (index in pageItems.indices) {
            pageIndex = index
            updateOffset()
        }
    }

    fun seekToOffset(offset: Long) {
        // An offset of -1 searches with the text length, which lands on the last page. Text pages
        // are scanned in order: an exact start match wins, else the page before the first one that
        // starts past the offset, else the last page. E.g. with pages [Ad, 0, 500, 1000], offset
        // 700 picks index 2. If nothing matches, pageIndex stays.
        val tOffset = if (offset == -1L) textLength else offset
        charOffset = offset.toInt()
        for ((idx, page) in pageItems.withIndex()) {
            when (page) {
                is TextPage -> {
                    if (page.offset == tOffset.toInt()) {
                        this.pageIndex = idx
                        break
                    } else if (page.offset > tOffset.toInt()) {
                        this.pageIndex = idx - 1
                        break
                    } else if (idx == pageItems.size - 1) {
                        this.pageIndex = idx
                        break
                    }
                }
            }
        }
    }

    fun buildLayout(layout: PageLayout) {
        val config = layout.config
        val paints = layout.paints
        val paint = paints.textPaint
        // Width of the text column between the side margins; it is also the right edge of the
        // highlight on unjustified lines.
        contentWidth =
            (layout.pageWidth - config.getMarginStart2() - config.getMarginEnd2()).toFloat()
        val metrics = paint.fontMetrics
        val lh = layout.lineHeight()
        lineHeight = lh
        getCleanText(layout)
        val lineSpacing = layout.lineSpacing()
        val paragraphIndent = if (config.getIndent2()) layout.paragraphIndent else 0f
        // Line widths are measured against the current text and paint before indenting, so that
        // indentLines works from fresh widths.
        PageLayout.measure(textLines, text, paint)
        val lines = PageLayout.indentLines(textLines, paragraphIndent, contentWidth)
        // The title is wrapped with no width given and kept in wrappedLines for drawing on title
        // pages.
        val totalLines = layout.breakLines(title, null)
        wrappedLines.clear()
        wrappedLines.addAll(totalLines)
        val wTitleLines = totalLines.size
        // height taken by the title block on the first page
        var titleHeight = 0f
        // titleHeight is the title line height times the line count plus the header top and bottom
        // margins; e.g. 2 lines of 40px with margins of 30 and 20 give 130.
        if (wTitleLines != 0) {
            val titleMetrics = paints.titlePaint.fontMetrics
            titleHeight = kotlin.math.abs(titleMetrics.ascent - titleMetrics.descent) * wTitleLines +
                    config.getHeaderMarginTop2() + config.getHeaderMarginBottom2()
        }
        // The usable height is the page height minus the header label, the top margins and the
        // footer. E.g. page 1920, text 40, top 30, extra 10, bottom 20: 1920 - (40 + 70) - 80 =
        // 1730.
        val headerHeight = config.getMarginTop2() * 2 + config.getMarginTopExtra2()
        val footerHeight = paints.textHeight() + config.getMarginBottom2() * 2
        val pages = PageLayout.paginate(
            titleHeight,
            layout.pageHeight - (paints.textHeight() + headerHeight) - footerHeight,
            lines,
            lh,
            config.getLineSpaceExtra2(),
            config.getParagraphSpace2()
        )
        pageItems.clear()
        // When the AdPage is added it comes first, so every text page index is shifted by one.
        if (type == 0 || showTitle) {
            pageItems.add(AdPage())
        }
        pageItems.addAll(pages)
        // relocation into where we are, will update pageIndex
        seekToOffset(charOffset.toLong())

        laidOut = true
    }

    fun loadText(layout: PageLayout) {
        // textLength is the cleaned length, which seekToOffset uses as the chapter end.
        text = getCleanText(layout)
        textLength = text.length.toLong()
        textLines.clear()
        textLines.addAll(
            PageLayout.wrapWords(layout, text)
        )
    }

    fun drawPage(
        mBookmarkDrawable: BookmarkDrawable, background: Bitmap, bitmap: Bitmap,
        layout: PageLayout
    ) {
        // Throws if pageIndex is out of range; other page types draw nothing.
        when (pageItems[pageIndex]) {
            is TextPage -> {
                drawTextPage(mBookmarkDrawable, background, bitmap, pageIndex, layout)
            }

            is AdPage -> {
                callback?.drawAd(bitmap)
            }
        }
    }

    private fun drawTextPage(
        bookmarkDrawable: BookmarkDrawable,
        whiteBitmap: Bitmap,
        topBitmap: Bitmap, pageIndex: Int,
        layout: PageLayout
    ) {
        val config = layout.config
        if (pageIndex >= pageItems.size) {
            seekToOffset(charOffset.toLong())
        }
        val canvas = canvas
        canvas.setBitmap(topBitmap)
        // The background bitmap is copied first so that every later element is drawn over it.
        canvas.drawBitmap(whiteBitmap, 0f, 0f, null)
        val left = config.getMarginStart2().toFloat()
        val top: Float = config.getMarginTop2().toFloat() +
                config.getMarginTopExtra2()

        val textPage: TextPage = pageItems[pageIndex] as TextPage

        // draw the bookmark when a saved position falls on this page
        selectedIndices.clear()
        // A bookmark belongs to this page if it equals the page offset, or lies past it and before
        // the next page's offset, or anywhere past it on the last page; pages with no lines never
        // get it. E.g. with a page at 500 and the next at 1000, positions 500 and 999 match but
        // 1000 does not.
        bookmarkPosition.map { position ->
            val nextPage = pageItems[Math.min(pageIndex + 1, pageItems.size - 1)] as TextPage
            val offset = textPage.offset
            if ((position == offset || position > offset && (position < nextPage.offset || pageIndex == pageItems.size - 1))
                && textPage.lines.isNotEmpty()
            ) {
                bookmarkDrawable.draw(canvas)
                selectedIndices.add(position)
            }
        }

        // draw header
        layout.drawText(
            canvas, CommonUtils.convertChinese(title),
            left, top,
        )

        val paints = layout.paints
        // Content starts one header-text height plus another top margin below the header line.
        var yOffset = paints.textHeight() + config.getMarginTop2() + top
        val contentLeft: Float = left
        val contentTop: Float = yOffset

        canvas.save()
        // Line tops are relative to the content origin, hence the translate inside save/restore.
        canvas.translate(contentLeft, contentTop)
        // Pages of type 0 get the wrapped chapter title above their lines, in the room that
        // titleHeight reserved during pagination.
        if (textPage.type == 0) {
            // draw title
            val metrics = paints.titlePaint.fontMetrics
            val lineHeight = kotlin.math.abs(metrics.ascent - metrics.descent)
            yOffset = config.getHeaderMarginTop2().toFloat()
            for (line in wrappedLines) {
                layout.drawLine(canvas, title, line, 0f, yOffset)
                yOffset += lineHeight
            }
        }

        for (line in textPage.lines) {
            // The highlight runs from the indent (the measured width of the indent string on
            // indented lines) to the line width if justified, else to the full column. Its height
            // is the cached lineHeight.
            if (line.lineIndex == selectedLine) {
                val startX = if (line.hasIndent) paints.textPaint.measureText("缩进") else 0f
                val endX = if (line.justified) line.lineWidth else contentWidth
                canvas.drawRect(
                    startX,
                    line.top,
                    endX,
                    line.top + lineHeight,
                    highlightPaint
                )
            }
            val drawText = text
            val lineSpacing = layout.lineSpacing()
            val indent = if (config.getIndent2()) layout.paragraphIndent else 0f
            val justify = config.getJustify2()
            PageLayout.drawContentLine(canvas, drawText, line, lineSpacing, indent, paints.textPaint, justify)
        }
        canvas.restore()

        // draw footer
        val footerY = layout.pageHeight - config.getMarginBottom2() - paints.textHeight()
        // The clock shows the time at draw time, so it changes only when the page is redrawn.
        val df = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeText = df.format(Date(System.currentTimeMillis()))
        layout.drawText(
            canvas, timeText,
            left, footerY,
        )
        batteryDrawable.draw(canvas)
    }

    fun hasNextPage(): Boolean {
        return pageItems.size - 1 > pageIndex
    }

    fun hasPrevPage(): Boolean {
        return pageIndex > 0
    }

    fun setBatteryLevel(level: Int, layout: PageLayout) {
        batteryDrawable.batteryLevel = Math.max(Math.max(0, level), Math.min(100, level))
        batteryDrawable.invalidateSelf()
        // The battery takes the theme's text color, so it matches the page text.
        batteryDrawable.paint.color = layout.config.theme.textColor()
        batteryDrawable.invalidateSelf()
    }

    fun getCleanText(layout: PageLayout): String {
        // Blank content is replaced by a fixed notice. The spaces (ideographic or ASCII) that
        // indent a paragraph are removed, since the layout indents paragraphs itself; spaces
        // between words stay. zh_CN gets simplified script and every other language gets
        // traditional.
        return content.ifBlank { "章节内容为空，您可通过呼出阅读菜单，点击右上角的叹号图标打开章节报错页面向我们反馈该问题。" }
            .replace("(?m)^[　 ]+".toRegex(), "").run {
                val lang = layout.config.lang
                when (lang) {
                    OptionConfig.LANG.zh_CN -> Converter.SIMPLIFIED.convert(this)
                    OptionConfig.LANG.zh_TW -> Converter.TRADITIONAL.convert(this)
                    else -> Converter.TRADITIONAL.convert(this)
                }
            }
    }

    private fun updateOffset() {
        // An AdPage leaves charOffset unchanged, so the last text position survives a visit to the
        // cover.
        when (val page = pageItems[pageIndex]) {
            is AdPage -> {
                // Do nothing.
            }

            is TextPage -> {
                charOffset = page.offset
            }
        }
    }

}
