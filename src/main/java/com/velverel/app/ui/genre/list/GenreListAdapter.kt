package com.velverel.app.ui.genre.list

import android.view.View
import android.widget.ImageView
import androidx.work.impl.model.f
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import image.ImageOptions
import app.model.BookSummary
import net.lorrefen.sxyd.app.R

/**
 * Binds one BookSummary per row: text fields, cover image, VIP tag, and a callback to itemListener
 * after binding.
 */
class GenreListAdapter :
    BaseQuickAdapter<BookSummary, BaseViewHolder>(R.layout.ts_store_item_book_tuijian_2) {
    var itemListener: f? = null

    fun setOnBindViewHolderListener(onBindViewHolderListener: f) {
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
        com.bumptech.glide.b_2.d(helper.itemView.context)
            .l(item.cover?.url)
            .a(
                (BookDetailHelper.placeholderOptions(R.drawable.place_holder_cover) as com.bumptech.glide.request.f)
                    .g(R.drawable.sx_default_cover)
            )
            .J(ImageOptions.transitionOptions())
            .E(helper.getView<ImageView>(R.id.genre_item_book_cover))
        // The listener runs after every bind, with the cover view, the holder's layout position
        // and the bound book.
        itemListener?.k(helper.getView<View>(R.id.genre_item_book_cover), helper.layoutPosition, item)
    }

    /**
     * The stable id is the book id. A position with no item yields 0.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position) as BookSummary?
        return item?.id ?: 0
    }
}
