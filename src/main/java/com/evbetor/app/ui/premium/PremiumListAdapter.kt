/*
 * List adapter that fills one item_premium_book row per PremiumItem: title, deadline, creation
 * time, count and an optional dedicated-content panel. It also shows a status whose colours and
 * visibility are chosen from the item's counters. The row button's clicks are registered so the
 * adapter's child-click listener receives them. Rows report their creation time as their id.
 */
package com.evbetor.app.ui.premium

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.model.PremiumItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumListAdapter : BaseQuickAdapter<PremiumItem, BaseViewHolder>(R.layout.item_premium_book) {

    override fun convert(helper: BaseViewHolder, item: PremiumItem) {
        // Times are in seconds and are multiplied by 1000 for Date, e.g. 90 becomes 90000 ms. Each
        // formatted time, in the default locale, fills the placeholder in its string resource.
        // total_number is shown with a plus sign, e.g. 5 as +5.
        helper
                .setText(R.id.item_premium_title, item.title)
                .setText(R.id.item_premium_period,
                        mContext.getString(R.string.premium_list_deadline_hint)
                                .format(
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                                .format(Date(item.end_time * 1000L))
                                )
                )
                .setText(R.id.item_premium_create_time,
                        mContext.getString(R.string.premium_list_giving_time_hint)
                                .format(
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                                .format(Date(item.created_time * 1000L))
                                )
                )
                .setText(R.id.item_premium_num, "+%s".format(item.total_number))

        val dedicatedPremiumTextLength = item.premium_content.length
        // setGone shows the divider and panel only when premium_content is not empty and removes
        // them from the layout otherwise. The button text and click listener are set in either
        // case.
        helper.setGone(R.id.vw_dedicated_premium_divider, dedicatedPremiumTextLength > 0)
                .setGone(R.id.lyt_dedicated_premium_panel, dedicatedPremiumTextLength > 0)
                .setText(R.id.tv_dedicated_premium_desc, item.premium_content)
                .setText(R.id.btn_dedicated_premium, item.book_url_text)
                .addOnClickListener(R.id.btn_dedicated_premium)

        // Three states follow. An item with number above 0 and gived_count 1 is valid; it is
        // unused when number equals total_number. An item with number above 0 and any other
        // gived_count is expired. An item with number 0 or below is used. Valid rows use the
        // accent colours and show the button; expired and used rows share the grey palette and
        // hide it.
        val backgroundColor: Int
        val contentColor: Int
        val titleColor: Int
        if (item.number > 0) {
            if (item.gived_count == 1) {
                // valid
                if (item.number == item.total_number) { // not used
                    backgroundColor = Color.parseColor("#FFF1F5")
                    contentColor = ContextCompat.getColor(mContext, R.color.colorAccent)
                    titleColor = ContextCompat.getColor(mContext, R.color.colorAccent)
                    helper.setBackgroundRes(R.id.item_premium_status, R.drawable.bg_premium_status)
                    // setVisible(false) hides the status badge but keeps its space, so the row
                    // layout matches the other states. The badge text is not set in this state.
                    helper.setVisible(R.id.item_premium_status, false)
                    helper.setVisible(R.id.btn_dedicated_premium, true)
                } else { // in use
                    backgroundColor = Color.parseColor("#FFF1F5")
                    contentColor = ContextCompat.getColor(mContext, R.color.colorAccent)
                    titleColor = ContextCompat.getColor(mContext, R.color.colorAccent)
                    helper.setText(R.id.item_premium_status, R.string.premium_list_giving_status_in_use)
                    helper.setBackgroundRes(R.id.item_premium_status, R.drawable.bg_premium_status_in_use)
                    helper.setVisible(R.id.item_premium_status, true)
                    helper.setVisible(R.id.btn_dedicated_premium, true)
                }
            } else { // expired
                backgroundColor = Color.parseColor("#E6E6E6")
                contentColor = Color.parseColor("#ADADAD")
                titleColor = Color.parseColor("#666666")
                helper.setBackgroundRes(R.id.item_premium_status, R.drawable.bg_premium_status)
                helper.setText(R.id.item_premium_status, R.string.premium_list_giving_status_expired)
                helper.setVisible(R.id.item_premium_status, true)
                helper.setVisible(R.id.btn_dedicated_premium, false)
            }
        } else {
            // used
            backgroundColor = Color.parseColor("#E6E6E6")
            contentColor = Color.parseColor("#ADADAD")
            titleColor = Color.parseColor("#666666")
            helper.setBackgroundRes(R.id.item_premium_status, R.drawable.bg_premium_status)
            helper.setText(R.id.item_premium_status, R.string.premium_list_giving_status_used)
            helper.setVisible(R.id.item_premium_status, true)
            helper.setVisible(R.id.btn_dedicated_premium, false)
        }
        // The colours chosen above are applied here, once for every state.
        helper.setTextColor(R.id.item_premium_title, titleColor)
                .setTextColor(R.id.item_premium_num, contentColor)
                .setTextColor(R.id.item_premium_unit, contentColor)
                .setBackgroundColor(R.id.item_premium_cover_bg, backgroundColor)
    }

    /**
     * A row is known by its creation time; 0 when the position has no item.
     */
    override fun getItemId(i: Int): Long {
        // Items created in the same second share an id.
        return getItem(i)?.created_time ?: 0
    }
}
