/*
 * Binds each BookItem to a book row with a word count scaled to thousands or ten-thousands, a
 * one-line description and the name. The row also gets a category label with a default for numeric
 * or blank values, a status text for status 1 or 2, and the cover loaded through Glide. getItemId
 * returns the book's own id, so the list can use stable ids.
 */
package com.dalnetec.ts.app.ui.genre.list

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.BookItem
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import java.util.regex.Pattern

class GenreListAdapter : BaseQuickAdapter<BookItem, BaseViewHolder>(R.layout.ts_store_item_book_tuijian_2) {
    override fun convert(holder: BaseViewHolder, item: BookItem) {
        val wordCountStr: String = mContext.getString(R.string.detail_word_count)
        val wordCount: Int = item.wordCount
        val format: String
        val decimal: Float
        // Picks the unit: 25000 gives 2.5 with the ten-thousand suffix, 1500 gives 1.5 with the
        // thousand suffix, and 999 stays 999 with no suffix.
        when {
            wordCount >= 10000 -> {
                format = mContext.getString(R.string.word_count_ten_thousand)
                decimal = wordCount / 10000f
            }
            wordCount < 1000 -> {
                format = ""
                decimal = wordCount.toFloat()
            }
            else -> {
                format = mContext.getString(R.string.word_count_thousand)
                decimal = wordCount / 1000f
            }
        }

        // DecimalFormat keeps at most one decimal and the regex strips any trailing .0, so 20000
        // becomes "2" plus the suffix before it is put into the detail_word_count template.
        val temp = Regex("\\.[0]+$").replaceFirst(DecimalFormat("####.#").format(decimal), "") + format

        holder.setText(R.id.store_item_book_words, String.format(wordCountStr, temp))
            .setText(R.id.genre_item_book_desc, item.description.trim().replace("\n", ""))
            .setText(R.id.genre_item_book_name, item.name)

        val tv_category = holder.getView<TextView>(R.id.genre_item_book_category)
        val tvStatus = holder.getView<TextView>(R.id.bookState)
        tvStatus.visibility = View.GONE
        // [0-9]* also matches an empty string, so the category is shown only when it contains a
        // non-digit and is not blank; "12" and "  " both fall back to the default tag.
        val value: String = if (!Pattern.compile("[0-9]*").matcher(item.category).matches() && !item.category.isBlank() && item.category.isNotEmpty()) {
            item.category
        } else {
            mContext.getString(R.string.store_default_tag)
        }
        tv_category.text = value
        if (item.status == 1) {
            holder.setText(R.id.bookState, mContext.getText(R.string.book_status_code))
        } else if (item.status == 2) {
            holder.setText(R.id.bookState, mContext.getText(R.string.book_status_code2))
        }
        Glide.with((holder.getView<View>(R.id.genre_item_book_cover) as ImageView).context)
            .load(item.cover?.url)
            .applyOptions(RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView(R.id.genre_item_book_cover) as ImageView)
    }

    override fun getItemId(position: Int): Long {

        // Returns 0 when no item exists at the position.
        return getItem(position)?.id ?: 0
    }
}
