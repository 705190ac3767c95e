/*
 * Binds each Genre to an item_genre cell by loading its cover through Glide into the cover image
 * view and then setting its title text.
 */
package com.evbetor.app.ui.genre

import android.widget.ImageView
import com.bumptech.glide.load.resource.b.c
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.Genre
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

class GenreAdapter : BaseQuickAdapter<Genre, BaseViewHolder>(R.layout.item_genre) {
    override fun convert(helper: BaseViewHolder, item: Genre) {
        with(Glide.with(helper.itemView.context)) {
            load(item.cover)
                .apply(
                    RequestOptions()
                        .a(R.drawable.place_holder_cover)
                        .b(R.drawable.default_cover)
                )
                .transition(c.b())
                .into(helper.getView<ImageView>(R.id.item_genre_cover))
        }
        // Glide loads asynchronously, so the title usually appears before the cover image does.
        helper.setText(R.id.item_genre_title, item.title)
    }
}
