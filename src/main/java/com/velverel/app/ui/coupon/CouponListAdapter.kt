/*
 * Binds coupon records into a sectioned list in which header records become section titles and all
 * other records are BenefitsCard rows. convertHead picks the title and spaces the first header
 * further from the top. convert first sets the fields every row shares and registers child click
 * listeners, which the host receives through the adapter's item-child click callback. The card's
 * status, 1 to 4, then picks the date format, button visibility, colours and panel backgrounds.
 * Row views are reused, so every view a branch leaves untouched keeps its earlier state.
 */
package com.velverel.app.ui.coupon

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import elritix.io.component.utils.DensityUtils
import app.model.BenefitsCard
import net.lorrefen.sxyd.app.R

class CouponListAdapter : BaseSectionQuickAdapter<CouponViewModel.Record, BaseViewHolder>(
    R.layout.sx_item_coupon, R.layout.coupon_list_type_title,
    ArrayList()
) {

    override fun convert(helper: BaseViewHolder, item: CouponViewModel.Record) {
        // Every non-header record must carry a BenefitsCard in t; anything else throws
        // ClassCastException here.
        val couponEntity = item.t as BenefitsCard
        // In this BaseViewHolder, setGone switches a view between VISIBLE and GONE, while
        // setVisible uses INVISIBLE and keeps the view's space. So the description shows only when
        // the card is expanded, and img_used is cleared on every bind so that only status 4 brings
        // the used stamp back.
        helper.setText(R.id.coupon_name, couponEntity.name)
            .setText(R.id.coupon_short_desc, couponEntity.shortDesc)
            .setText(R.id.coupon_desc, couponEntity.description.trim())
            .setGone(R.id.coupon_desc, couponEntity.expanded)
            .setGone(R.id.coupon_remind, couponEntity.remindHidden)
            .setGone(R.id.img_used, false)
            .setImageResource(
                R.id.coupon_instructions_img,
                if (couponEntity.expanded) R.drawable.ic_arrow_top else R.drawable.ic_arrow_bottom
            )
            .addOnClickListener(R.id.coupon_instructions_group)
            .addOnClickListener(R.id.action_use_text)
            .addOnClickListener(R.id.action_using_text)
        val topPanel = helper.getView<View>(R.id.lyt_top_panel)
        val bottomPanel = helper.getView<View>(R.id.lyt_bottom_panel)
        // time is in seconds
        val time = couponEntity.time
        // A status outside 1 to 4 sets nothing more, so that row keeps the status views of
        // whichever card last used it.
        when (couponEntity.status) {
            1 -> {
                // The 1000L literal makes the product a Long, so 2,000,000,000 seconds becomes
                // 2,000,000,000,000 ms instead of overflowing Int. Only this status shows the hour
                // and minute.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(Date(time * 1000L))
                // String.format fills the resource's placeholder with the formatted date, using
                // the default locale.
                val timeStr =
                    String.format(mContext.getString(R.string.coupon_list_item_use_end_time), format)
                // Status 1 shows the use button with the using label and hides the second button,
                // setting both explicitly for reused rows.
                helper.setText(R.id.coupon_time, timeStr)
                    .setText(R.id.action_use_text, R.string.coupon_list_item_using_button_text)
                    .setVisible(R.id.action_use_text, true)
                    .setVisible(R.id.action_using_text, false)
                    .setTextColor(
                        R.id.coupon_name,
                        ContextCompat.getColor(mContext, R.color.colorAccent)
                    )
                    .setBackgroundRes(R.id.coupon_remind, R.drawable.bg_coupon_remind_use)
                    .setText(R.id.coupon_remind, R.string.coupon_state_upcoming_expire)
                    .setBackgroundRes(R.id.lyt_top_panel, R.drawable.bg_coupon_use_top)
                    .setBackgroundRes(R.id.lyt_bottom_panel, R.drawable.bg_coupon_use_bottom)
            }
            // Status 2 hides the use button and shows action_using_text only when both usingText
            // and subText are non-empty. If either is empty, the button stays INVISIBLE and still
            // takes up space.
            2 -> {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Date(time * 1000L))
                val timeStr = String.format(mContext.getString(R.string.coupon_time_format), format)
                helper.setText(R.id.coupon_time, timeStr)
                    .setTextColor(R.id.coupon_name, ContextCompat.getColor(mContext, R.color.colorAccent))
                    .setText(R.id.action_using_text, couponEntity.usingText)
                    .setVisible(R.id.action_use_text, false)
                    .setVisible(
                        R.id.action_using_text,
                        couponEntity.usingText.isNotEmpty() && couponEntity.subText.isNotEmpty()
                    )
                    .setBackgroundRes(R.id.coupon_remind, R.drawable.bg_coupon_remind_use)
                    .setText(R.id.coupon_remind, R.string.coupon_state_upcoming_expire)
                    .setTextColor(
                        R.id.action_using_text,
                        ContextCompat.getColor(mContext, R.color.colorAccent)
                    )
                    .setBackgroundRes(R.id.lyt_top_panel, R.drawable.bg_coupon_use_top)
                    .setBackgroundRes(R.id.lyt_bottom_panel, R.drawable.bg_coupon_use_bottom)
            }
            // Status 3 greys the name, hides both buttons but keeps their space, and shows the
            // remind badge with the used background and the lose label.
            3 -> {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Date(time * 1000L))
                val timeStr = String.format(mContext.getString(R.string.coupon_time_format), format)
                helper.setText(R.id.coupon_time, timeStr)
                    .setTextColor(R.id.coupon_name, Color.parseColor("#292929"))
                    .setText(R.id.action_use_text, R.string.coupon_list_item_lose_button_text)
                    .setVisible(R.id.action_use_text, false)
                    .setVisible(R.id.action_using_text, false)
                    .setGone(R.id.coupon_remind, true)
                    .setBackgroundRes(R.id.coupon_remind, R.drawable.bg_coupon_remind_used)
                    .setText(R.id.coupon_remind, R.string.coupon_list_item_lose_button_text)
                    .setTextColor(R.id.action_use_text, Color.parseColor("#B4B7B7"))
                    .setBackgroundRes(R.id.lyt_top_panel, R.drawable.bg_coupon_used_top)
                    .setBackgroundRes(R.id.lyt_bottom_panel, R.drawable.bg_coupon_used_bottom)
            }
            // Status 4 removes both buttons and the remind badge from the layout, shows the used
            // stamp and uses the used panel backgrounds.
            4 -> {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(Date(time * 1000L))
                val timeStr = String.format(mContext.getString(R.string.coupon_time_format), format)
                helper.setText(R.id.coupon_time, timeStr)
                    .setTextColor(R.id.coupon_name, Color.parseColor("#292929"))
                    .setGone(R.id.action_use_text, false)
                    .setGone(R.id.action_using_text, false)
                    .setGone(R.id.img_used, true)
                    .setGone(R.id.coupon_remind, false)
                    .setBackgroundRes(R.id.lyt_top_panel, R.drawable.bg_coupon_used_top)
                    .setBackgroundRes(R.id.lyt_bottom_panel, R.drawable.bg_coupon_used_bottom)
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder, item: CouponViewModel.Record) {
        // A header value of "0" gets the in-use title, and any other value, null included, gets
        // the unused title. Both use the same indicator colour.
        if (item.header == "0") {
            helper.setText(net.lorrefen.sxyd.app.R.id.title, R.string.coupon_item_title_using)
                .setBackgroundColor(R.id.indicator, Color.parseColor("#EB5567"))
        } else {
            helper.setText(net.lorrefen.sxyd.app.R.id.title, R.string.coupon_item_title_unuse)
                .setBackgroundColor(R.id.indicator, Color.parseColor("#EB5567"))
        }
        // Edits the title's existing layout params in place: 7dp left margin, and a top margin of
        // 16dp at adapter position 0 but 8dp for later headers.
        with(helper.getView<TextView>(net.lorrefen.sxyd.app.R.id.title).layoutParams as ViewGroup.MarginLayoutParams) {
            setMargins(DensityUtils.dpToPx(7), DensityUtils.dpToPx(if (helper.adapterPosition == 0) 16 else 8), 0, 0)
        }
    }

}
