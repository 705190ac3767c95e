/*
 * Recycler adapter that lists books, each with its name and a cover that Glide loads at 300×400
 * with a cross-fade. Item ids come from the book id, with header rows subtracted from the
 * position.
 */
package com.evbetor.app.ui.reader.endpage

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.Book

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide

class AuthorBookAdapter protected constructor() : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.store_item_book_1) {
    private lateinit var context: Context

    override fun convert(helper: BaseViewHolder, item: Book) {
        // Context is taken from the bound row each time, because the constructor receives none.
        context = helper.itemView.context
        helper.setText(R.id.store_item_book_name, item.name)

        val imageView = helper.getView<ImageView>(R.id.store_item_book_cover)
        Glide.with(context).load(item.cover?.url).override(300, 400)
            .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    /**
     * position includes header rows, so subtracting headerLayoutCount maps it to the data index; a
     * header position would give a negative index.
     */
    override fun getItemId(position: Int): Long = mData[position - headerLayoutCount].id.toLong()
}
