/*
 * Binds recommended books into cells with cover, name and VIP tag, loading covers through Glide.
 * It also reports each bound item to an optional exposure logger, tagged with the recommend page's
 * type id.
 */
package com.evbetor.app.ui.search

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import net.lorrefen.sxyd.app.R

import app.model.Book
import app.model.Recommend2
import exposure.EmailLoginLogger as ChangeEmailLogger
import group.deny.app.analytics.ItemSensorData
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SearchRecommendAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_search_recommend_book_1, ArrayList()) {
    /** Recommend page info, its id goes into the exposure data. */
    var pageInfo: Recommend2? = null
    var exposureListener: ChangeEmailLogger? = null

    override fun convert(holder: BaseViewHolder, book: Book) {
        val cover = holder.getView<ImageView>(R.id.store_item_book_cover)
        Glide.with(cover)
            .load(book.cover?.url ?: "")
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)
        holder.setGone(R.id.store_item_vip_tag, book.vip == 1)
        holder.setText(R.id.store_item_book_name, book.name)
        // When pageInfo is null, pageInfo?.typeId.toString() yields the text "null" rather than a
        // null value; the binding position fills both position fields.
        exposureListener?.logExposure(
            cover,
            ItemSensorData(
                book.id.toString(),
                holder.bindingAdapterPosition,
                holder.bindingAdapterPosition,
                0,
                pageInfo?.typeId.toString(),
                null,
                book.properties
            )
        )
    }

    /**
     * Item ids follow the book id rather than the adapter position.
     */
    override fun getItemId(i: Int): Long {
        return getItem(i)!!.id.toLong()
    }
}
