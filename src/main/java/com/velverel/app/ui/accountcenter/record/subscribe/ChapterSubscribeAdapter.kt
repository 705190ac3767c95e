package com.velverel.app.ui.accountcenter.record.subscribe

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.evbetor.app.util.convertChinese
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel.Record
import model.CostDetail
import net.lorrefen.sxyd.app.R
import app.util.AppUtils

/**
 * Section list: detail rows use item_record_detail and header rows use item_record_header.
 */
class ChapterSubscribeAdapter : BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(
    R.layout.item_record_detail,
    R.layout.item_record_header,
    mutableListOf()
) {
    override fun convert(helper: BaseViewHolder, item: SectionEntity) {
        // Every row must be a Record carrying a CostDetail, or this cast throws.
        item as Record<CostDetail>
        with(item.t) {
            val context = helper.itemView.context
            helper.setText(R.id.item_record_detail_name, this.name.convertChinese())
            run {
                // time is in seconds. The Long factor keeps the millisecond value from overflowing
                // Int.
                val ms = (this.time * 1000L)
                // From "yyyy-MM-dd HH:mm", indices 5..10 give "MM-dd " with its trailing space.
                helper.setText(
                    R.id.item_record_time_date,
                    AppUtils.formatDatetime(ms, "yyyy-MM-dd HH:mm").substring(5..10)
                )
                // Index 11 onward is the "HH:mm" part.
                helper.setText(
                    R.id.item_record_time_second,
                    AppUtils.formatDatetime(ms, "yyyy-MM-dd HH:mm").substring(11)
                )
            }
            helper.setText(
                R.id.item_record_detail_coin,
                (this.coin.toString() + context.getString(R.string.coin_unit)).convertChinese()
            )
            helper.setText(
                R.id.item_record_detail_premium,
                (this.premium.toString() + context.getString(R.string.premium_unit)).convertChinese()
            )
            // The discount label shows only when discount > 0, and the more marker only when
            // hasMore.
            helper
                .setGone(R.id.item_record_detail_discount_label, this.discount > 0)
                .setGone(R.id.item_record_detail_more, this.hasMore)
        }

    }

    override fun convertHead(helper: BaseViewHolder?, item: SectionEntity?) {
        // The header layout's root must be a TextView for this cast to work.
        item as Record<CostDetail>?
        (helper?.itemView as TextView).text = item?.header
    }
}
