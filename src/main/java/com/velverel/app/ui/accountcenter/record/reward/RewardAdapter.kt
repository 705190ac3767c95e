/*
 * Binds a sectioned list of reward records. Header rows show the entity's header text. Each detail
 * row shows a title, the record time split into a date part and a time part, and the coin and
 * premium amounts with their unit strings.
 */
package com.velverel.app.ui.accountcenter.record.reward

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import com.elritix.domain.model.RewardDetail
import net.lorrefen.sxyd.app.R
import app.util.AppUtils

class RewardAdapter : BaseSectionQuickAdapter<Record<*>, BaseViewHolder>(R.layout.item_record_detail, R.layout.item_record_header, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: Record<*>?) {
        // Every detail row must carry a RewardDetail in t; any other payload fails this cast.
        val record = item?.t as RewardDetail
        val context = holder.itemView.context
        var name: String = record.name
        val bookName: String = record.bookName
        // With an empty book name the plain record name is shown; otherwise the reward_log_title
        // format combines the record name and the book name.
        if (bookName.isNotEmpty()) {
            name = String.format(context.getString(R.string.reward_log_title), record.name, bookName)
        }
        holder.apply {
            setText(R.id.item_record_detail_name, name)
            // The time is multiplied by 1000 before formatting. In the "yyyy-MM-dd HH:mm" text,
            // characters 5 to 10 are "MM-dd " with a trailing space, and the next line takes
            // "HH:mm" from index 11 on.
            setText(R.id.item_record_time_date, AppUtils.formatDate((record.time * 1000L), "yyyy-MM-dd HH:mm").substring(5, 11))
            setText(R.id.item_record_time_second, AppUtils.formatDate((record.time * 1000L), "yyyy-MM-dd HH:mm").substring(11))
            setText(R.id.item_record_detail_coin, record.coin.toString() + context.getString(R.string.coin_unit))
            setText(R.id.item_record_detail_premium, record.premium.toString() + context.getString(R.string.premium_unit))
        }
    }

    /**
     * The header layout's root view must be a TextView, because itemView is cast to one here.
     */
    override fun convertHead(holder: BaseViewHolder?, entity: Record<*>?) {
        (holder?.itemView as TextView).text = entity?.header
    }
}
