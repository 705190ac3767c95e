/*
 * Wraps a BookSummary as a list entry that always reports item type 6, so a multi-type adapter can
 * give it its own layout.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.BookSummary

class BookCardItem(val book: BookSummary) : MultiItemEntity {
    override fun getItemType(): Int {
        return 6
    }
}
