/*
 * Binds each BookSummary to a genre list row: text, status label and VIP tag come from the
 * summary, the cover loads through Glide, and an optional listener is told about each bound row
 * for exposure logging.
 */
package com.velverel.app.ui.genre.list

import android.view.View
import android.widget.ImageView
import exposure.EmailLoginLogger
import group.deny.app.analytics.ItemSensorData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.model.BookSummary
import net.lorrefen.sxyd.app.R

class GenreListAdapter :
    BaseQuickAdapter<BookSummary, BaseViewHolder>(R.layout.ts_store_item_book_tuijian_2) {
    var itemListener: EmailLoginLogger? = null

    fun setOnBindViewHolderListener(onBindViewHolderListener: EmailLoginLogger) {
        itemListener = onBindViewHolderListener
    }

    override fun convert(helper: BaseViewHolder, item: BookSummary) {
        helper
            .setText(
                R.id.genre_item_book_desc,
                item.intro.trim().toString().replace("\n", "", ignoreCase = true)
            )
            .setText(R.id.genre_item_book_name, item.name)
            .setText(R.id.genre_item_book_category, item.category)
            .setText(R.id.bookState,
                if (item.status == 2) mContext.getText(R.string.book_status_code2) else mContext.getText(
                    R.string.book_status_code
                )
            )
            .setText(R.id.genre_item_book_category, item.subcategory)
            .setGone(R.id.store_item_vip_tag, item.vip == 1)
        // A placeholder shows while loading; a failed load or a null cover URL falls back to the
        // error cover.
        com.bumptech.glide.Glide.with(helper.itemView.context)
            .load(item.cover?.url)
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.sx_default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView<ImageView>(R.id.genre_item_book_cover))
        // Exposure is reported against the cover view with the row's layout position and the
        // "genre_books" label; with no listener set, nothing is logged.
        itemListener?.logExposure(helper.getView<View>(R.id.genre_item_book_cover), ItemSensorData(item.id.toString(), helper.layoutPosition, helper.layoutPosition, 0, null, "genre_books"))
    }

    /**
     * Uses the book id as the item id, or 0 when the position has no item.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position) as BookSummary?
        return item?.id?.toLong() ?: 0
    }
}
