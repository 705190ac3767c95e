/*
 * Binds each PremiumBook into an item_premium_book row: its title, a formatted deadline, a
 * formatted creation time and its count with a plus sign, so 5 shows as "+5".
 */
package com.evbetor.app.ui.payment.premium

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.util.DateUtils2
import com.elritix.domain.model.PremiumBook
import net.lorrefen.sxyd.app.R

class PremiumListAdapter : BaseQuickAdapter<PremiumBook, BaseViewHolder>(R.layout.item_premium_book) {
    override fun convert(helper: BaseViewHolder, item: PremiumBook) {
        // Both timestamps are multiplied by 1000 as Long before formatting. A value in seconds
        // such as 1,600,000,000 therefore becomes milliseconds without Int overflow.
        helper.setText(R.id.item_premium_title, item.title)
                .setText(R.id.item_premium_period, String.format(mContext.getString(R.string.premium_list_deadline_hint),
                        DateUtils2.formatDate(item.deadline * 1000L)))
                .setText(R.id.item_premium_create_time, String.format(mContext.getString(R.string.premium_list_giving_time_hint),
                        DateUtils2.formatDate(item.createTime * 1000L)))
                .setText(R.id.item_premium_num, "+${item.num}")
    }

    /**
     * Uses the book's id as the row id, and returns 0 for a position that holds no item.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id ?: 0L
    }
}
