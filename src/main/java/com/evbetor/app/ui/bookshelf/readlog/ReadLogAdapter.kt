/*
 * Binds each ShelfBook2 to a reading-history row, showing the book name, the last chapter read,
 * how long ago it was read and the cover. Each row's item id is the book's id.
 */
package com.evbetor.app.ui.bookshelf.readlog

import android.text.format.DateUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.elritix.domain.model.ShelfBook2

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide

class ReadLogAdapter : BaseQuickAdapter<ShelfBook2, BaseViewHolder>(R.layout.item_shelf_readlog) {

    override fun convert(helper: BaseViewHolder, item: ShelfBook2) {
        helper.setText(R.id.book_item_name, item.book.name)
            .setText(R.id.book_item_progress, String.format(mContext.getString(R.string.read_progress),  item.history.chapterTitle))
            .setText(R.id.book_item_time, DateUtils.getRelativeTimeSpanString(item.history.readTime * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS))
        Glide.with(mContext)
            .load(item.book.cover?.url)
            .apply(
                RequestOptions()
                    .b(R.drawable.default_cover)
                    .a(R.drawable.place_holder_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView(R.id.book_item_cover) as ImageView)
    }

    /**
     * Converts the book id to Long, so two rows holding the same book report the same item id.
     */
    override fun getItemId(position: Int): Long = mData[position].book.id.toLong()
}
