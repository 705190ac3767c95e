/*
 * Binds Book rows into the same store-more book layout as the search result adapter. Each row gets
 * the category, trimmed intro, name, status label, Glide cover and vip tag. After that,
 * coverClickListener is called for each bound row. getItemId falls back to 0 when the item or its
 * id is missing.
 */
package com.velverel.app.ui.bookstore.storemore

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.Book
import net.lorrefen.sxyd.app.R

class StoreMoreAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_store_more_book, ArrayList()) {

    /**
     * Invoked on every bind, not on a tap, with the cover view, the holder's layout position and
     * the bound book. When it is null, nothing is called.
     */
    var coverClickListener: ((ImageView, Int, Book) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Book) {
        with(item) {
            val context = helper.itemView.context
            // A status of 2 selects the finished label. Any other value selects the publishing
            // label.
            helper.setText(R.id.store_more_item_book_category, category)
                .setText(R.id.store_more_item_book_desc, intro.trim())
                .setText(R.id.store_more_item_book_name, name)
                .setText(
                    R.id.store_more_item_book_status,
                    if (status == 2) context.getString(R.string.book_finished_briefness) else context.getString(
                        R.string.book_publishing_briefness)
                )

            // cover may be null, so the url can be null. The placeholder covers loading and the
            // default cover covers failure.
            Glide.with(helper.itemView.context)
                .load(cover?.url)
                .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.sx_default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(helper.getView<ImageView>(R.id.store_more_item_book_cover))

            // The vip tag shows only when vip is 1.
            helper.setGone(R.id.store_item_vip_tag, vip == 1)

            coverClickListener?.invoke(
                helper.getView(R.id.store_more_item_book_cover),
                helper.layoutPosition,
                this
            )
        }
    }

    override fun getItemId(position: Int): Long {
        // A missing item or a null id gives 0, so such rows share one id.
        return getItem(position)?.id?.toLong() ?: 0
    }
}
