/*
 * Binds each BookItem to a book row. The word count is scaled to a unit, and the name and trimmed
 * description are set. The word-count badge gets an accent-colored border, and the status badge is
 * labelled and colored from item.status before the cover is loaded through Glide. getItemId
 * returns the book's id, so each row's stable id follows its book.
 */
package com.evbetor.app.ui.genre.list

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.b.c
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.BookItem
import java.text.DecimalFormat
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide
import elritix.io.component.utils.DensityUtils

class GenreListAdapter : BaseQuickAdapter<BookItem, BaseViewHolder>(R.layout.item_genre_book) {
    /**
     * Always the size of the adapter's current data list.
     */
    val bookCount: Int
        get() = data.size

    override fun convert(helper: BaseViewHolder, item: BookItem) {

        // scale the word count to ten-thousands or thousands and pick the matching unit
        val wordCount = item.wordCount
        val value: Float
        val unit: String
        // Worked cases: 25000 gives 2.5 with the ten-thousand unit, 1500 gives 1.5 with the
        // thousand unit, and 999 gives 999 with no unit.
        when {
            wordCount >= 10000 -> {
                value = wordCount.toFloat() / 10000f
                unit = mContext.getString(R.string.word_count_ten_thousand)
            }
            wordCount < 1000 -> {
                value = wordCount.toFloat()
                unit = ""
            }
            else -> {
                value = wordCount.toFloat() / 1000f
                unit = mContext.getString(R.string.word_count_thousand)
            }
        }

        // DecimalFormat("####.#") keeps at most one decimal with half-even rounding. For 12345
        // words that is 1.2345, shown as 1.2. The number and unit are then placed into the
        // word_count_unit string.
        helper.setText(
            R.id.genre_item_book_words,
            String.format(
                mContext.getString(R.string.word_count_unit),
                DecimalFormat("####.#").format(
                    value.toDouble()
                ).replaceFirst(
                    "\\.[0]+$".toRegex(), ""
                ) + unit
            )
        ).setText(
            R.id.genre_item_book_desc,
            item.description.trim()
        ).setText(
            R.id.genre_item_book_name,
            item.name
        )

        (helper.getView<TextView>(R.id.genre_item_book_words).background as GradientDrawable).setStroke(
            DensityUtils.dpToPx(1), ContextCompat.getColor(
                mContext,
                R.color.colorAccent_color
            )
        )

        // The badge background must be a GradientDrawable or the cast throws ClassCastException.
        // Status 1 gets the publishing label in #999999. Every other status, including unknown
        // ones, gets the finished label in #FF6D7E, and that color is used for both the border and
        // the text.
        val r = helper.getView<TextView>(R.id.genre_item_book_status).background as GradientDrawable
        val color: String
        if (item.status == 1) {
            helper.getView<TextView>(R.id.genre_item_book_status)
                .text = mContext.getString(R.string.book_publishing_briefness)
            r.setStroke(DensityUtils.dpToPx(1), Color.parseColor("#999999"))
            color = "#999999"
        } else {
            helper.getView<TextView>(R.id.genre_item_book_status)
                .text = mContext.getString(R.string.book_finished_briefness)
            r.setStroke(DensityUtils.dpToPx(1), Color.parseColor("#FF6D7E"))
            color = "#FF6D7E"
        }
        helper.getView<TextView>(R.id.genre_item_book_status).setTextColor(Color.parseColor(color))

        // When item.cover is null, null is passed to load.
        Glide.with(helper.getView<ImageView>(R.id.genre_item_book_cover).context)
            .load(item.cover?.url)
            .apply(RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
            .transition(c.b())
            .into(helper.getView<ImageView>(R.id.genre_item_book_cover))
    }

    /**
     * When getItem returns null, the id falls back to 0.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: 0
    }
}
