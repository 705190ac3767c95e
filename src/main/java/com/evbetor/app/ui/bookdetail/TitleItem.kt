/*
 * Holds a title string as a list entry that always reports item type 1.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleItem(val title: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
}
