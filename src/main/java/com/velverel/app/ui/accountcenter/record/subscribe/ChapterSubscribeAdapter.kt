/*
 * Fills a two-layout sectioned list of purchase records. Header rows put the record's header text
 * into a plain text view. Detail rows read the record's payload as a cost detail and show its
 * name, purchase date and time, coin and premium amounts, and two markers. Name and amount strings
 * go through CommonUtils.convertChinese before display.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.util.CommonUtils
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import model.CostDetail
import net.lorrefen.sxyd.app.R
import app.util.AppUtils

class ChapterSubscribeAdapter : BaseSectionQuickAdapter<Record<*>, BaseViewHolder>(
    R.layout.item_record_detail,
    R.layout.item_record_header,
    mutableListOf()
) {
    /**
     * The cast throws if a detail row's payload is anything but a CostDetail.
     */
    override fun convert(helper: BaseViewHolder, item: Record<*>) {
        with(item.t as CostDetail) {
            val context = helper.itemView.context
            helper.setText(R.id.item_record_detail_name, CommonUtils.convertChinese(this.name))
            run {
                // createTime is taken as seconds and scaled to milliseconds for formatting.
                val ms = (this.createTime * 1000L)
                // In the "yyyy-MM-dd HH:mm" text, indices 5 through 10 inclusive hold the
                // month-day part plus the space after it.
                helper.setText(
                    R.id.item_record_time_date,
                    AppUtils.formatDate(ms, "yyyy-MM-dd HH:mm").substring(5..10)
                )
                // From index 11 on, only the hours and minutes remain.
                helper.setText(
                    R.id.item_record_time_second,
                    AppUtils.formatDate(ms, "yyyy-MM-dd HH:mm").substring(11)
                )
            }
            helper.setText(
                R.id.item_record_detail_coin,
                CommonUtils.convertChinese(this.coin.toString() + context.getString(R.string.coin_unit))
            )
            helper.setText(
                R.id.item_record_detail_premium,
                CommonUtils.convertChinese(this.premium.toString() + context.getString(R.string.premium_unit))
            )
            // The discount label shows only when less than the full price was paid, and the more
            // marker only for a batch purchase (it opens the batch's log).
            helper
                .setGone(R.id.item_record_detail_discount_label, this.totalCost - this.price > 0)
                .setGone(R.id.item_record_detail_more, this.isBatch)
        }

    }

    /**
     * The header layout's root view must be a TextView, or this cast throws.
     */
    override fun convertHead(helper: BaseViewHolder?, item: Record<*>?) {
        (helper?.itemView as TextView).text = item?.header
    }
}
