/*
 * Holds a title and a second text for a title row, reported as item type 3.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleMoreItem(val title: String, val moreText: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return 3
    }
}
