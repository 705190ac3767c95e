/*
 * Wraps a TopicItem as a list entry with item type 4. Clicking it opens TopicListActivity with the
 * topic's id.
 */
package com.evbetor.app.ui.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.TopicItem

class BookTopicItem(val bookTopic: TopicItem) : MultiItemEntity {
    override fun getItemType(): Int {
        return 4
    }
}
