/*
 * Fills a sectioned list of chapter cost records. Header entries put their header text into the
 * root TextView. Detail entries write a CostDetail's name, date, time, coin and premium.
 */
package com.evbetor.app.ui.accountcenter.record.subscribe

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.accountcenter.record.AbsRecordViewModel
import com.evbetor.app.util.DateUtils
import model.CostDetail
import net.lorrefen.sxyd.app.R

class ChapterSubscribeAdapter : BaseSectionQuickAdapter<AbsRecordViewModel.Record<CostDetail>, BaseViewHolder>(
        R.layout.item_record_detail, R.layout.item_record_header, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: AbsRecordViewModel.Record<CostDetail>) {
        // The cast requires each detail entry's t to be a non-null CostDetail.
        val recorder = item.t as CostDetail
        val context = helper.itemView.context
        helper.setText(R.id.item_record_detail_name, recorder.name)
        // costTime times 1000L is formatted once per view. Characters 5 to 10 form the date and
        // index 11 onward forms the time, so formatted text shorter than 11 characters throws.
        helper.setText(R.id.item_record_time_date,
                DateUtils.formatDatetime(recorder.costTime * 1000L).substring(5, 11))
        helper.setText(R.id.item_record_time_second,
                DateUtils.formatDatetime(recorder.costTime * 1000L).substring(11))
        helper.setText(R.id.item_record_detail_coin, recorder.coin.toString() + context.getString(R.string.coin_unit))
        helper.setText(R.id.item_record_detail_premium, recorder.premium.toString() + context.getString(R.string.premium_unit))
    }

    override fun convertHead(helper: BaseViewHolder?, item: AbsRecordViewModel.Record<CostDetail>?) {
        // The header layout's root must be a TextView, or this cast throws.
        val textView = helper?.convertView as TextView
        textView.text = item?.header
    }
}
