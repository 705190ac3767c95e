/*
 * Binds each ShelfBook to a shelf row, showing its name, its cover and its current chapter. Glide
 * loads the cover with a cross-fade, shows a placeholder while the cover loads, and falls back to
 * a default cover if the load fails.
 */
package com.evbetor.app.ui.bookshelf.myshelf

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.model.ShelfBook

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide

class ShelfListAdapter : BaseQuickAdapter<ShelfBook, BaseViewHolder>(R.layout.ts_shlef_list_item_book) {

    override fun convert(holder: BaseViewHolder, item: ShelfBook) {
        holder.setText(R.id.store_item_book_name, item.name)
        Glide.with(mContext)
            .load(item.cover?.url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .into(holder.getView<ImageView>(R.id.store_item_book_cover))
        // The chapter title is inserted into the read_progress_chapter format.
        holder.setText(R.id.store_item_book_chapter, String.format(mContext.getString(R.string.read_progress_chapter),item.chapterTitle))
    }
}
