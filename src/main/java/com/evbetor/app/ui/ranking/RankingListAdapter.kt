/*
 * Binds each RankingBook into an item_ranking_book row: its category, its name, its trimmed
 * description and its word count formatted into the detail_word_count string. The cover image is
 * loaded through Glide, and row ids come from the book ids.
 */
package com.evbetor.app.ui.ranking

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.util.WordCountFormatter
import com.elritix.domain.model.RankingBook
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

class RankingListAdapter : BaseQuickAdapter<RankingBook, BaseViewHolder>(R.layout.item_ranking_book) {
    override fun convert(helper: BaseViewHolder, item: RankingBook) {
        helper.setText(R.id.ranking_item_book_category, item.category)
                .setText(R.id.ranking_item_book_words,
                        mContext.getString(R.string.detail_word_count).format(WordCountFormatter.format(item.wordCount)))
                .setText(R.id.ranking_item_book_desc, item.desc.trim())
                .setText(R.id.ranking_item_book_name, item.name)
        // Glide shows place_holder_cover while loading and default_cover when the load fails. A
        // missing cover passes a null URL to load.
        with(helper.getView<ImageView>(R.id.ranking_item_book_cover)) {
            Glide.with(context)
                    .load(item.cover?.url)
                    .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
        }
    }

    /**
     * Returns 0 for a position that has no item, the same as the premium list adapter does.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: 0L
    }
}
