/*
 * Binds search results into rows showing cover, title, intro, category, word count and a VIP tag.
 * SearchResultFragment supplies the rows and an exposure logger, which receives each bound row.
 */
package com.evbetor.app.ui.search

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import net.lorrefen.sxyd.app.R

import app.model.BookSummary
import exposure.EmailLoginLogger
import group.deny.app.analytics.ItemSensorData
import com.evbetor.app.util.CommonUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SearchResultAdapter : BaseQuickAdapter<BookSummary, BaseViewHolder>(R.layout.cqsc_item_search_result, ArrayList()) {
    var exposureListener: EmailLoginLogger? = null

    override fun convert(holder: BaseViewHolder, item: BookSummary) {
        val context = holder.itemView.context
        val bookCover = holder.getView<ImageView>(R.id.item_search_result_cover)
        // A missing cover is passed as an empty string, and one drawable serves as both
        // placeholder and error image.
        Glide.with(context).load(item.cover?.url ?: "")
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(bookCover)
        holder.setText(R.id.item_search_result_title, item.name)
            .setText(R.id.item_search_result_desc, item.intro)
            .setText(R.id.item_search_result_category, item.category)
            .setText(R.id.item_search_book_words, String.format(mContext.getString(R.string.detail_word_count), CommonUtils.formatCount(item.wordCount)))
        holder.setGone(R.id.store_item_vip_tag, item.vip == 1)

        // Unlike the recommend adapter, the whole row is the exposure view and no page id is sent.
        exposureListener?.logExposure(
            holder.itemView,
            ItemSensorData(
                item.id.toString(),
                holder.bindingAdapterPosition,
                holder.bindingAdapterPosition,
                0,
                null,
                null,
                item.properties
            )
        )
    }
}
