/*
 * Appends a related book list section to the detail adapter: first a title row with a more label,
 * then one row for each topic item.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.TopicItem
import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesBookList1(private val `this`: BookDetailActivity) : Function1<List<TopicItem>, Unit> {

    override fun invoke(p1: List<TopicItem>) {
        val topicItems = p1.map { BookTopicItem(it) }
        // With no items nothing is appended, not even the title row.
        if (topicItems.isNotEmpty()) {
            val items = mutableListOf<MultiItemEntity>()
            items.add(TitleMoreItem(`this`.getString(R.string.book_booklist_title), `this`.getString(R.string.book_booklist_more)))
            items.addAll(topicItems)
            `this`.mAdapter.addData(items)
        }
    }
}
