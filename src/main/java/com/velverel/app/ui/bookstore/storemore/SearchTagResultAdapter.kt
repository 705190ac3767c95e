/*
 * Binds BookSummary rows into the shared store-more book layout. Each row gets a status label,
 * name, trimmed intro, category, a Glide-loaded cover and a vip tag. getItemId returns the book
 * id, with 0 as the fallback.
 */
package com.velverel.app.ui.bookstore.storemore

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.BookSummary
import net.lorrefen.sxyd.app.R

class SearchTagResultAdapter :
    BaseQuickAdapter<BookSummary, BaseViewHolder>(R.layout.item_store_more_book, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: BookSummary) {
        with(item) {

            // Only status 2 shows the finished label. Every other value, including unknown ones,
            // shows the publishing label.
            if (status == 2) {
                helper.setText(
                    R.id.store_more_item_book_status,
                    mContext.getString(R.string.book_finished_briefness)
                )
            } else {
                helper.setText(
                    R.id.store_more_item_book_status,
                    mContext.getString(R.string.book_publishing_briefness)
                )
            }

            // The intro is trimmed, so leading or trailing whitespace from the data never shows in
            // the description line.
            helper.setText(R.id.store_more_item_book_name, name)
                .setText(R.id.store_more_item_book_desc, intro.trim())
                .setText(R.id.store_more_item_book_category, category)

            val cover = helper.getView<ImageView>(R.id.store_more_item_book_cover)
            // cover may be null, so Glide can receive a null url. The placeholder shows while
            // loading and the default cover shows on failure.
            Glide.with(cover.context)
                .load(item.cover?.url)
                .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cover)
            // The tag is visible only when vip is 1 and gone for any other value.
            helper.setGone(R.id.store_item_vip_tag, vip == 1)
        }
    }

    override fun getItemId(position: Int): Long {
        // A position with no item, or an item whose id is null, yields 0, so several rows can
        // share that id.
        return getItem(position)?.id?.toLong() ?: 0
    }
}
