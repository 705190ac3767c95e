/*
 * Appends the author's other books to the detail list as one batch: a title row followed by one
 * card per book, or nothing at all when the list is empty.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.BookSummary
import net.lorrefen.sxyd.app.R

internal class OtherBookAction(private val receiver: BookDetailActivity) : (List<BookSummary>) -> Unit {
    override fun invoke(array: List<BookSummary>) {
        val data = array.map { BookCardItem(it) }
        // This check keeps a lone title row from appearing with no books under it.
        if (data.isNotEmpty()) {
            receiver.mAdapter.addData(
                    mutableListOf<MultiItemEntity>(TitleItem(
                            receiver.getString(R.string.detail_author_other_book)))
                            .also { add ->
                                data.forEach { item ->
                                    add.add(item)
                                }
                            }
            )
        }
    }
}
