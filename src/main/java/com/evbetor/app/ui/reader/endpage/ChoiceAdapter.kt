/*
 * Recycler adapter for the end-page recommendation cards. Each card shows a title, a subtitle and
 * a reader count, plus a cover whose aspect ratio comes from the item's own cover dimensions. Item
 * ids come from the item id, offset by header rows.
 */
package com.evbetor.app.ui.reader.endpage

import android.content.Context

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.widget.RatioImageView
import com.elritix.domain.model.BoutiqueItem

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide

class ChoiceAdapter(private val context: Context) : BaseQuickAdapter<BoutiqueItem, BaseViewHolder>(R.layout.item_choice_end_page) {

    override fun convert(holder: BaseViewHolder, item: BoutiqueItem) {
        holder.setText(R.id.item_choice_name, item.title)
            .setText(R.id.item_choice_intro, item.subTitle)
        val string = "人追读"
        // The count is printed first and the fixed suffix is appended after it.
        holder.setText(R.id.item_choice_count, String.format("%s$string", item.readerCount))
        val cover = holder.getView<RatioImageView>(R.id.item_choice_cover)
        // The ratio is computed as a float: a coverX of 600 and a coverY of 800 give 0.75, so the
        // view is sized before the image loads.
        cover.setRatio(item.coverX.toFloat() / item.coverY)
        // Rounded corners are applied as a bitmap transform with radius 19, and the image then
        // fades in.
        Glide.with(context).load(item.coverUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(19)))
            .transition(DrawableTransitionOptions.withCrossFade()).into(cover)
    }

    override fun getItemId(position: Int): Long = mData[position - headerLayoutCount].id.toLong()

}
