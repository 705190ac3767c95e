/*
 * Binds each ReadLogItem into a book_history_item row: the name, a chapter-progress line built
 * from chapterIndex, a cover loaded by Glide and the VIP tag. The list starts empty and is filled
 * through BaseQuickAdapter's methods.
 */
package com.evbetor.app.ui.user.readlog

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import domain.ReadLogItem
import net.lorrefen.sxyd.app.R

/**
 * Read history adapter
 */
class BookHistoryAdapter(private val context: Context) :
    BaseQuickAdapter<ReadLogItem, BaseViewHolder>(R.layout.book_history_item, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: ReadLogItem) {
        holder.setText(R.id.book_item_name, item.name)
            .setText(R.id.book_item_chapter, context.getString(R.string.read_progress_chapter, item.chapterIndex))

        // Glide crossfades the cover in, shows place_holder_cover while it loads and
        // sx_default_cover if the load fails.
        holder.getView<ImageView>(R.id.book_item_cover).apply {
            Glide.with(this).load(item.cover).transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover).into(this)
        }
        // The tag's visibility depends only on whether vipTag equals 1.
        holder.setGone(R.id.store_item_vip_tag, item.vipTag == 1)
    }
}
