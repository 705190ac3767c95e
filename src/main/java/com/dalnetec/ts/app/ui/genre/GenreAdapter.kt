/*
 * Binds each Genre to a grid cell: Glide loads the cover into item_genre_cover with rounded
 * corners and a cross-fade, and the title goes into item_genre_title.
 */
package com.dalnetec.ts.app.ui.genre

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.Genre
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

class GenreAdapter : BaseQuickAdapter<Genre, BaseViewHolder>(R.layout.item_genrenew1) {
    override fun convert(holder: BaseViewHolder, item: Genre) {
        // RoundedCorners takes its radius in pixels, so the corners stay 6 pixels at every screen
        // density.
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(6))
        Glide.with(holder.itemView.context)
            .load(item.cover)
            .applyOptions(RequestOptions().a(R.drawable.place_holder_cover).b(R.drawable.default_cover))
            .applyOptions(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView(R.id.item_genre_cover))
        holder.setText(R.id.item_genre_title, item.title)
    }
}
