/*
 * Binds each chapter's title and content into one row of the end-page list, using chapter ids as
 * item ids.
 */
package com.evbetor.app.ui.reader.endpage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.reader.widget.PlainTextView
import model.ChapterContent
import net.lorrefen.sxyd.app.R

class EndPageContentListAdapter(
    layoutResId: Int,) : BaseQuickAdapter<ChapterContent, BaseViewHolder>(layoutResId) {

    public override fun convert(helper: BaseViewHolder, item: ChapterContent) {
        helper.setText(R.id.end_page_book_chapter, item.title)
        (helper.getView(R.id.end_page_book_desc) as PlainTextView).setText(item.content)
    }

    /**
     * Header rows are subtracted from the position first, so with one header, position 1 reads
     * mData[0].
     */
    override fun getItemId(position: Int): Long {
        return mData[position - headerLayoutCount].id.toLong()
    }
}
