/*
 * Binds reward records into a sectioned list. Header entries show their header text in a TextView.
 * Detail entries fill the name, date, time, coin and premium views from their RewardDetail.
 */
package com.evbetor.app.ui.accountcenter.record.reward

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.accountcenter.record.AbsRecordViewModel
import com.evbetor.app.util.DateUtils
import com.elritix.domain.model.RewardDetail
import net.lorrefen.sxyd.app.R

class RewardAdapter : BaseSectionQuickAdapter<AbsRecordViewModel.Record<RewardDetail>, BaseViewHolder>(R.layout.item_record_detail, R.layout.item_record_header, arrayListOf()) {


    override fun convert(helper: BaseViewHolder, item: AbsRecordViewModel.Record<RewardDetail>?) {
        // A null item or a null t makes this cast throw, so every detail entry must carry a
        // RewardDetail.
        val detail = item?.t as RewardDetail
        val context = helper.itemView.context
        helper.setText(R.id.item_record_detail_name, detail.name)
        // The 1000L factor keeps the product a Long. Characters 5 to 10 of the formatted text fill
        // the date view and the rest fill the time view, so text under 11 characters throws.
        helper.setText(R.id.item_record_time_date,
                DateUtils.formatDatetime(detail.costTime * 1000L).substring(5, 11))
        helper.setText(R.id.item_record_time_second,
                DateUtils.formatDatetime(detail.costTime * 1000L).substring(11))
        helper.setText(R.id.item_record_detail_coin, detail.coin.toString() + context.getString(R.string.coin_unit))
        helper.setText(R.id.item_record_detail_premium, detail.premium.toString() + context.getString(R.string.premium_unit))
    }

    override fun convertHead(helper: BaseViewHolder?, item: AbsRecordViewModel.Record<RewardDetail>?) {
        val textView = helper?.itemView as TextView
        textView.text = item?.header
    }
}
