package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import elritix.io.component.utils.DensityUtils
import layout.PageLayout
import model.BookInfo
import page.TextLine
import net.lorrefen.sxyd.app.R

class BookPageDrawer(private val book: BookInfo, private val context: Context) {

    private val titlePaint = TextPaint()
    private val titleText = ""
    private val copyrightText = context.getString(R.string.copyright_hint)

    /**
     * Unknown age classes fall back to the 18+ icon, but ageWarning is empty for them, so the icon
     * is drawn only for the four listed classes.
     */
    private val ageIcon = run {
        val resId = when (book.ageClass) {
            "10+" -> R.drawable.ic_age_class_10
            "13+" -> R.drawable.ic_age_class_13
            "17+" -> R.drawable.ic_age_class_17
            "18+" -> R.drawable.ic_age_class_18
            else -> R.drawable.ic_age_class_18
        }
        ContextCompat.getDrawable(context, resId)
    }

    private val ageWarning = when (book.ageClass) {
        "10+" -> context.getString(R.string.age_warning_10)
        "13+" -> context.getString(R.string.age_warning_13)
        "17+" -> context.getString(R.string.age_warning_17)
        "18+" -> context.getString(R.string.age_warning_18)
        else -> ""
    }

    private val decorationImage by lazy {
        ContextCompat.getDrawable(context, R.drawable.reader_cover_bg_default)!!
    }

    private val textLines = ArrayList<TextLine>()
    private val canvas = Canvas()

    fun layoutCover(
        width: Int, height: Int,
        layout: PageLayout
    ) {
        // The box is inset by one margin on each side but by three margins at top and bottom; e.g.
        // margins of 20 on a 1080x1920 page give bounds (20, 60, 1060, 1860).
        decorationImage.setBounds(
            layout.config.getMarginStart2(),
            layout.config.getMarginStart2() * 3,
            width - layout.config.getMarginEnd2(),
            height - layout.config.getMarginEnd2() * 3,
        )
        textLines.clear()
        // The title wraps to the page width minus twice both side margins, so it is narrower than
        // the decoration box.
        textLines.addAll(
            layout.breakLines(
                book.title, (width -
                        (layout.config.getMarginStart2() + layout.config
                            .getMarginEnd2()) * 2.0f)
            )
        )
    }

    fun drawCover(
        background: Bitmap,
        bitmap: Bitmap,
        bottomBitmap: Bitmap?,
        layout: PageLayout
    ) {
        val width = layout.pageWidth
        val height = layout.pageHeight
        val canvas = canvas
        canvas.setBitmap(bitmap)
        canvas.drawBitmap(background, 0f, 0f, null)
        decorationImage.draw(canvas)

        // Drawing starts five start margins down, and the bottom image is placed a quarter of the
        // width from the left.
        var yOffset = layout.config.getMarginStart2() * 5 + 0f
        if (bottomBitmap != null) {
            canvas.drawBitmap(
                bottomBitmap,
                width / 4f, (yOffset),
                null
            )
        }
        val layoutTitlePaint = layout.paints.titlePaint
        titlePaint.set(layoutTitlePaint)
        titlePaint.textAlign = Paint.Align.CENTER
        titlePaint.textSize = DensityUtils.spToPx(24f)
        // The title starts below a band of two thirds of the width plus 42dp; e.g. with width 900
        // and margin 20 it starts at 100 + 600 + 42dp.
        yOffset = DensityUtils.dpToPx(42f) + width * 2f / 3 + yOffset
        val metrics = layoutTitlePaint.fontMetrics
        // The line advance comes from the layout's title paint, not the local 24sp copy, so the
        // spacing does not follow the larger size.
        val lineHeight = kotlin.math.abs(metrics.ascent - metrics.descent)
        for (line in textLines) {
            layout.drawLine(
                canvas,
                book.title,
                line,
                (width - line.lineWidth) / 2f,
                yOffset
            )
            yOffset += lineHeight
        }

        titlePaint.isFakeBoldText = false
        // 14sp regardless of the system font scale
        titlePaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f / context.resources.configuration.fontScale,
            context.resources.displayMetrics
        )
        // Height in px from the top to the bottom of the font, used to stack the footer lines
        // below each other.
        val textHeight = titlePaint.fontMetricsInt.let { -it.top + it.bottom }
        yOffset = height * 4f / 5
        canvas.drawText(
            titleText, width / 2f, yOffset,
            titlePaint
        )
        canvas.drawText(
            copyrightText, width / 2f, textHeight + yOffset,
            titlePaint
        )
        if (ageWarning.isNotEmpty()) {
            titlePaint.color = Color.parseColor("#854E1C")
            // The warning is shifted right by 8dp. Its icon goes left of the centered text by half
            // the text's measured width plus 10dp, with the same shift, so text and icon move
            // together. The icon is 16dp wide and spans 2.3 to 3.2 text heights below the footer
            // start.
            val offset = 8f
            canvas.drawText(
                ageWarning,
                width / 2f + DensityUtils.dpToPx(offset).toInt(),
                textHeight * 3 + yOffset,
                titlePaint
            )
            ageIcon?.let {
                val l =
                    (width - it.intrinsicWidth) / 2f - titlePaint.measureText(ageWarning) / 2f - DensityUtils.dpToPx(10f) +
                            DensityUtils.dpToPx(offset).toInt()
                it.setBounds(
                    l.toInt(),
                    (2.3 * textHeight + yOffset).toInt(),
                    (DensityUtils.dpToPx(16f) + l).toInt(),
                    (textHeight * 3.2 + yOffset).toInt()
                )
                it.draw(canvas)
            }
        }
        // Detaching the bitmap leaves the shared canvas with no reference to it after drawing.
        canvas.setBitmap(null)
    }
}
