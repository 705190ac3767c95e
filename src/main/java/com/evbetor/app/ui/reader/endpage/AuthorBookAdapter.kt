package com.evbetor.app.ui.reader.endpage

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.load.resource.b.c
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.Book

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.Glide

class AuthorBookAdapter protected constructor() : BaseQuickAdapter<Book, BaseViewHolder>(0) {
    private lateinit var context: Context

    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.store_item_book_name, item.name)

        val imageView = helper.getView<ImageView>(R.id.store_item_book_cover)
        // Covers are requested at 300x400.
        Glide.with(context).b(item.cover?.url).b(300, 400)
            .b(c.b()).a(imageView)
    }

    /**
     * Adapter positions include header rows, so the header count is subtracted to reach the data
     * index.
     */
    override fun getItemId(position: Int): Long = mData[position - headerLayoutCount].id
}
