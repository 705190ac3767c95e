/*
 * Wraps a Book as a list entry that always reports item type 5. BookDetailItemClickListener opens
 * that book's detail screen when it is clicked.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.Book

class BookItem(type: Int, val book: Book) : MultiItemEntity {
    override fun getItemType(): Int {
        return 5
    }
}
