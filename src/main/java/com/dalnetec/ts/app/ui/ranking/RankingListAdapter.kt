/*
 * Binds ranking book rows for a list whose items arrive untyped. Both the id lookup and the bind
 * step cast each item to RankingBook, so any other item type fails the cast. For each row, convert
 * fills in the category, a formatted word count, the trimmed description, the name and a status
 * label. It then starts a Glide cover load and shows a cup badge only on the first three layout
 * positions. Every branch writes its view, so a recycled row never keeps the previous book's
 * status or badge.
 */
package com.dalnetec.ts.app.ui.ranking

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.RankingBook
import java.text.DecimalFormat
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

class RankingListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ts_item_ranking_book) {
    /**
     * The stable id is the book's id, and a null item at that position yields 0.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as RankingBook?)?.id ?: 0L

    override fun convert(helper: BaseViewHolder, item: Any) {
        with(item as RankingBook) {
            helper.setText(R.id.ranking_item_book_category, category)
                    .setText(R.id.ranking_item_book_words, mContext.getString(R.string.detail_word_count)
                            .format(mContext.let { context ->
                                // Word count in units of ten thousand or thousand, without a trailing ".0"
                                val (value, unit) = when {
                                    // Example: 25300 becomes 2.53, which formats as 2.5 with the
                                    // ten-thousand unit. 1500 becomes 1.5 with the thousand unit.
                                    word_count >= 10000 -> word_count / 10000f to context.getString(R.string.word_count_ten_thousand)
                                    // Counts below 1000 are shown as they are with no unit, so 800
                                    // gives 800.
                                    word_count < 1000 -> word_count.toFloat() to ""
                                    else -> word_count / 1000f to context.getString(R.string.word_count_thousand)
                                }
                                DecimalFormat("####.#").format(value.toDouble()).replaceFirst("\\.[0]+$".toRegex(), "") + unit
                            }))
                    .setText(R.id.ranking_item_book_desc, item.description.trim())
                    .setText(R.id.ranking_item_book_name, item.name)

            // Status 1 and status 2 each pick their own label. Any other status clears the text so
            // that a reused row does not keep an old label.
            if (item.status == 1) {
                helper.setText(R.id.ranking_item_book_words2, mContext.getText(R.string.book_status_code))
            } else if (item.status == 2) {
                helper.setText(R.id.ranking_item_book_words2, mContext.getText(R.string.book_status_code2))
            } else {
                helper.setText(R.id.ranking_item_book_words2, "")
            }

            with(helper.getView<ImageView>(R.id.ranking_item_book_cover)) {
                // The placeholder shows while the cover loads, and the default cover replaces a
                // failed load. The cross-fade animates the swap.
                Glide.with(context)
                        .load(item.cover?.url)
                        .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(this)
            }
            // The badge is made visible first. Positions 0 to 2 then set cup backgrounds, while
            // every later position hides the badge again.
            helper.setGone(R.id.ranking_item_book_rank_num, true)
            when (helper.layoutPosition) {
                0 -> {
                    helper.setBackgroundRes(R.id.ranking_item_book_rank_num, R.drawable.ranking_book_cup_1)
                }

                1 -> {
                    helper.setBackgroundRes(R.id.ranking_item_book_rank_num, R.drawable.ranking_book_cup_2)
                }

                2 -> {
                    helper.setBackgroundRes(R.id.ranking_item_book_rank_num, R.drawable.ranking_book_cup_3)
                }

                else -> {
                    helper.setGone(R.id.ranking_item_book_rank_num, false)
                }
            }
        }
    }
}
