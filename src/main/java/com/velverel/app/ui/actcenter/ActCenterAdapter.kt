/*
 * Binds each ActivityItem to an item_act_center row. The cover is loaded with Glide, and the
 * title, description and a start–end date range are filled in. The status sets the state label,
 * the badge background and the text colors. Only status 1 counts as in progress, and every other
 * status greys the row out. The fire icon is shown only when hot is 1.
 */
package com.velverel.app.ui.actcenter

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.model.ActivityItem
import net.lorrefen.sxyd.app.R

class ActCenterAdapter : BaseQuickAdapter<ActivityItem, BaseViewHolder>(R.layout.item_act_center) {

    override fun convert(helper: BaseViewHolder, item: ActivityItem) {
        val iv = helper.getView<AppCompatImageView>(R.id.act_img)
        // 是否为进行中
        val isActProgress = if (item.status == 1) {
            true
        } else {
            false
        }
        // The request is built once and only the final step differs, so the placeholder, the error
        // color and the cross-fade apply to both branches.
        val glide = Glide.with(helper.itemView.context)
            .load(item.cover)
            .placeholder(R.color.placeholder_color)
            .error(R.color.placeholder_color)
            .transition(DrawableTransitionOptions.withCrossFade())
        if (isActProgress) {
            glide.into(iv)
        } else {
            // Covers of items not in progress get GrayscaleRoundTransform, while in-progress
            // covers load untransformed.
            glide.transform(GrayscaleRoundTransform())
                .into(iv)
        }
        // Times are in seconds and are multiplied by 1000 for Date, e.g. a startTime of 86400
        // becomes 86,400,000 ms. The text is two yyyy.MM.dd dates joined by a hyphen.
        helper.setText(R.id.act_title, item.title)
                .setText(R.id.act_desc, item.desc)
                .setText(R.id.act_time, "${SimpleDateFormat(
                    "yyyy.MM.dd",
                    Locale.getDefault()
                ).format(Date(item.startTime * 1000L))}-${SimpleDateFormat(
                    "yyyy.MM.dd",
                    Locale.getDefault()
                ).format(Date(item.endTime * 1000L))}")
                .setText(R.id.act_progress, if (isActProgress) {
                    mContext.getString(R.string.act_center_state_underway)
                } else {
                    // Outside progress, status 0 gets the start label, and any other value, such
                    // as 2, falls through to the ended label.
                    if (item.status == 0) {
                        mContext.getString(R.string.act_center_state_start)
                    } else {
                        mContext.getString(R.string.act_center_state_end)
                    }
                })
                .setBackgroundRes(R.id.act_progress_group, if (isActProgress) {
                    R.drawable.bg_act_list_state
                } else {
                    R.drawable.bg_act_list_state_end
                })
                .setTextColor(R.id.act_title, if (isActProgress) {
                    Color.parseColor("#000000")
                } else {
                    Color.parseColor("#999999")
                })
                .setTextColor(R.id.act_desc, if (isActProgress) {
                    Color.parseColor("#333333")
                } else {
                    Color.parseColor("#999999")
                })
                .setTextColor(R.id.act_time, if (isActProgress) {
                    Color.parseColor("#333333")
                } else {
                    Color.parseColor("#999999")
                })
                .setGone(R.id.act_progress_fire, item.hot == 1)
    }
}
