/*
 * Wraps a Recommend2 as a list entry that always reports item type 2, distinct from the other item
 * classes.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.Recommend2

class RecommendItem(val recommend: Recommend2) : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }
}
