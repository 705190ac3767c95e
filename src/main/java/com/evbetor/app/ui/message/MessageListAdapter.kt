/*
 * Binds each MessageItem to an item_message row with its title, formatted time, description and
 * unread hint.
 */
package com.evbetor.app.ui.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.util.DateUtils2
import com.elritix.domain.model.MessageItem
import net.lorrefen.sxyd.app.R

class MessageListAdapter : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.item_message) {
    override fun convert(helper: BaseViewHolder, item: MessageItem) {
        // item.time is treated as seconds and multiplied by 1000 for formatTime, so 90 becomes
        // 90000. The hint's state depends only on status equalling exactly "unread".
        helper.setText(R.id.item_message_title, item.title)
                .setText(R.id.item_message_time_stamp, DateUtils2.formatTime(item.time.toLong().times(1000)))
                .setText(R.id.item_message_desc, item.desc)
                .setGone(R.id.item_message_hint, item.status == "unread")
    }
}
