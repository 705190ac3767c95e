/*
 * Appends one recommendation section to the list: a header row for the group, then a BookItem per
 * book tagged with the group's typeId. An empty group adds nothing, not even the header.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.Recommend2 as Recommend

internal class RecommendAction(private val receiver: BookDetailActivity) : (Recommend) -> Unit {
    override fun invoke(item: Recommend) {
        val data = item.books.map { BookItem(item.typeId, it) }
        if (item.books.isNotEmpty()) {
            receiver.mAdapter.addData(
                    mutableListOf<MultiItemEntity>(RecommendItem(item)).also { list ->
                        data.forEach {
                            list.add(it)
                        }
                    }
            )
        }
    }
}
