/*
 * Binds each BoutiqueItem to an item_boutique row with its name, intro, formatted read count and a
 * cover image. Glide loads the cover at the item's own cover size and fades it in.
 */
package com.evbetor.app.ui.bookrecommend.boutique

import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.BoutiqueItem

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide
import elritix.io.component.widget.AspectRatioLayout

class BoutiqueAdapter : BaseQuickAdapter<BoutiqueItem, BaseViewHolder>(R.layout.item_boutique) {

    /**
     * The count comes from the adapter's current data list.
     */
    fun getDataCount() = getData().size

    override fun convert(holder: BaseViewHolder, item: BoutiqueItem) {
        holder
            .setText(R.id.item_boutique_name, item.name)
            .setText(R.id.item_boutique_intro, item.intro)
            .setText(R.id.item_boutique_count, String.format(mContext.getString(R.string.boutique_read_num), item.readCount))

        // The layout gets the cover's width and height before the image is requested. Glide below
        // is sized with the same pair.
        holder.getView<AspectRatioLayout>(R.id.item_boutique_layout).setRatio(item.coverWidth, item.coverHeight)
        val coverView = holder.getView<ImageView>(R.id.item_boutique_cover)

        Glide.with(holder.itemView.context)
            .load(item.coverUrl)
            .override(item.coverWidth, item.coverHeight)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(coverView)
    }
}
