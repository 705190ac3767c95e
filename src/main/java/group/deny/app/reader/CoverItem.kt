package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import net.lorrefen.sxyd.app.R
import dimens.dp
import dimens.sp
import ext.converted
import ext.dpToPx
import app.model.Book
import pagelayout.ImageLayout

class CoverItem(
    private val book: Book,
    index: Int,
    context: Context,
    private val showAgeWarning: Boolean,
) {
    /**
     * 绘制封面背景的图片
     */
    private val decorationImage by lazy {
        // Loaded on the first draw; the !! throws if the drawable cannot be resolved.
        ContextCompat.getDrawable(context, R.drawable.reader_cover_bg_default)!!
    }

    private val paint: TextPaint = TextPaint()

    private val canvas: Canvas = Canvas()

    /**
     * 扩展信息
     */
    private val subtitle: String

    /**
     * 版权信息
     */
    private val copyrightHint: String

    /**
     * 年龄分级警示
     */
    private val ageIcon: Drawable?

    /**
     * 年龄分级提示
     */
    private val ageWarning: String


    /**
     * Positions come from layout.width and layout.height; the background is drawn unscaled, while
     * the decoration is stretched to the full cover size.
     */
    fun draw(
        background: Bitmap,
        bitmap: Bitmap,
        topImage: Bitmap?,
        layout: ImageLayout,
    ) {
        val coverWidth = layout.width
        val coverHeight = layout.height
        //创建画布
        canvas.setBitmap(bitmap)

        //绘制背景图片
        canvas.drawBitmap(background, 0f, 0f, null)
        //绘制图片封面
        decorationImage.setBounds(0, 0, coverWidth.toInt(), coverHeight.toInt())
        decorationImage.draw(canvas)

        //计算书籍标题上侧离顶部的距离
        var paddingA = 0f + layout.insets.getPadding() * 5
        //绘制顶部图片
        topImage?.run {
            // The top image's left edge sits a quarter of the cover width in, and its top at five
            // times the inset padding.
            canvas.drawBitmap(topImage, coverWidth / 4f, paddingA, null)
        }

        //绘制书籍标题
        paint.set(layout.textStyle.paint)
        paint.textSize = 24f.sp
        // With CENTER alignment, the x of coverWidth / 2 is the horizontal centre of every line
        // drawn below.
        paint.textAlign = Paint.Align.CENTER

        //计算书籍标题距离顶部的距离
        paddingA += 2f * coverWidth / 3f + 42f.dp

        //判断标题是否大于10个字符，如果大小则显示在两排
        if (book.name.length > 10) {
            // A name over 10 characters is split after its tenth character, and the remainder goes
            // 42dp lower; a 14-character name draws 10 then 4. For coverWidth 300, the first
            // baseline is at 5 × padding + 200 + 42dp.
            canvas.drawText(book.name.subSequence(0, 10).toString().converted, coverWidth / 2f, paddingA, paint)
            canvas.drawText(book.name.subSequence(10, book.name.length).toString().converted, coverWidth / 2f, paddingA + 42f.dp, paint)
        } else {
            canvas.drawText(book.name.converted, coverWidth / 2f, paddingA, paint)
        }

        //绘制书籍副标题
        paint.setFakeBoldText(false)
        paint.textSize = 14f.sp
        // Line height at 14sp: top is negative, so for top −13 and bottom 4 it gives 17. It spaces
        // the bottom rows.
        val textHeight = -paint.fontMetricsInt.top + paint.fontMetricsInt.bottom
        //底部文字的基准位置
        paddingA = coverHeight * 4 / 5

        //绘制扩展文字
        canvas.drawText(subtitle.converted, coverWidth / 2f, paddingA, paint)

        //绘制版权提示
        canvas.drawText(copyrightHint.converted, coverWidth / 2f, textHeight + paddingA, paint)

        paint.textSize = 12f.sp
        paint.color = Color.parseColor("#564810")
        //计算年龄分级的位置，文字提示和图标
        if (ageWarning.isNotEmpty() && showAgeWarning) {
            paint.color = Color.parseColor("#854E1C")

            // The age text's centre sits 8px right of the cover centre, on a baseline three line
            // heights below the subtitle.
            val ageTextX = coverWidth / 2f + 8.dpToPx
            val ageTextY = paddingA + textHeight * 3
            canvas.drawText(ageWarning, ageTextX, ageTextY, paint)

            ageIcon?.let {
                // The icon is shifted left by half the text width plus 10dp, with the same 8px
                // shift as the text. For width 300, icon 48, text 100 and 1px per dp: 126 − 50 −
                // 10 + 8 = 74.
                val left = (coverWidth - it.intrinsicWidth) / 2f - paint.measureText(ageWarning) / 2f -
                        10f.dp + 8.dpToPx
                val top = paddingA + textHeight * 2.3
                // Width is a fixed 16dp and height spans 2.3 to 3.2 line heights, whatever the
                // drawable's intrinsic size.
                val right = left + 16f.dp
                val bottom = paddingA + textHeight * 3.2

                it.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                it.draw(canvas)
            }
        }

        //离开画布
        canvas.setBitmap(null)
    }

    init {
        subtitle = ""
        copyrightHint = context.getString(R.string.copyright_hint)
        // Any other class, including null, falls back to the 18+ icon. Because ageWarning is then
        // empty, the icon is not drawn.
        ageIcon = when (book.ageClass) {
            "10+" -> ContextCompat.getDrawable(context, R.drawable.ic_age_class_10)
            "13+" -> ContextCompat.getDrawable(context, R.drawable.ic_age_class_13)
            "17+" -> ContextCompat.getDrawable(context, R.drawable.ic_age_class_17)
            else -> ContextCompat.getDrawable(context, R.drawable.ic_age_class_18)
        }
        // An empty string skips the whole age block in draw.
        ageWarning = when (book.ageClass) {
            "10+" -> context.getString(R.string.age_warning_10)
            "13+" -> context.getString(R.string.age_warning_13)
            "17+" -> context.getString(R.string.age_warning_17)
            "18+" -> context.getString(R.string.age_warning_18)
            else -> ""
        }
    }
}
