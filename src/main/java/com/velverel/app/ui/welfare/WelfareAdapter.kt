/*
 * Renders a mixed welfare list. View type 1 binds a WelfareDayItem, type 3 a WelfareMissionItem,
 * and type 4 a WelfareTitleItem header. Types 1 and 3 share one layout: each shows a cover, title,
 * caption and coin count, then styles the action button from the status string "receive",
 * "already_received" or "hang_in_the_air". Statuses outside these three have no branch, so a
 * recycled row keeps whatever the previous binding left. Row clickability follows the status.
 */
package com.velverel.app.ui.welfare

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.sxyd.app.R

class WelfareAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Each item's type must be 1, 3 or 4. Types 1 and 3 both inflate welfare_item_1.
     */
    init {
        addItemType(1, R.layout.welfare_item_1)
        addItemType(4, R.layout.welfare_item_2)
        addItemType(3, R.layout.welfare_item_1)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            1 -> {
                // The item must be a WelfareDayItem with a non-null benefit, or the cast or the !!
                // throws.
                val model = (item as WelfareDayItem).benefit!!
                val impeding = model.coin.toInt()
                val iv = helper.getView<ImageView>(R.id.item_benefits_cover)
                Glide.with(helper.itemView.context).load(model.cover).apply(RequestOptions())
                    .into(iv)
                helper
                    .setText(R.id.item_benefits_title, model.title)
                    .setText(R.id.item_benefits_caption, model.desc)
                    .setText(R.id.item_benefits_coin_count, "x%s".format(impeding))

                val tv_action = helper.getView<TextView>(R.id.item_benefits_action)
                when (model.status) {
                    "receive" -> {
                        tv_action.setBackgroundResource(R.drawable.bg_border_accent)
                        tv_action.text = mContext.getString(R.string.benefits_accomplish)
                        // setGone's flag means visible: true shows the action button, and false
                        // hides the progress group.
                        helper.setGone(R.id.item_benefits_action, true)
                        helper.setGone(R.id.item_benefits_mission_progress_group, false)

                        // Only rows whose reward can be claimed or acted on are made clickable,
                        // and claimed rows are not.
                        helper.itemView.isClickable = true
                    }
                    "already_received" -> {
                        tv_action.setBackgroundResource(R.drawable.bg_border_accomplish)
                        tv_action.text = mContext.getString(R.string.benefits_received)
                        helper.setGone(R.id.item_benefits_action, true)
                        helper.setGone(R.id.item_benefits_mission_progress_group, false)

                        helper.itemView.isClickable = false
                    }
                    "hang_in_the_air" -> {
                        val total = model.total
                        // A positive total switches the row to a progress bar. For example,
                        // progress 3 with total 5 fills the bar 3/5 and shows "3/5" followed by
                        // the unit. This branch leaves isClickable as the recycled row had it.
                        if (total > 0) {
                            helper.setGone(R.id.item_benefits_action, false)
                            helper.setGone(R.id.item_benefits_mission_progress_group, true)
                            val progress = model.progress
                            helper.setProgress(R.id.item_benefits_mission_progress, progress, total)
                            helper.setText(
                                R.id.item_benefits_mission_progress_title,
                                "%s/%s%s".format(progress, total, model.unit)
                            )
                        } else {
                            // A total of 0 or less shows the action button with the server-given
                            // buttonText instead of progress.
                            helper.setGone(R.id.item_benefits_action, true)
                            helper.setGone(R.id.item_benefits_mission_progress_group, false)
                            tv_action.setBackgroundResource(R.drawable.sx_bg_welfare_sign_button)
                            tv_action.text = model.buttonText
                            helper.itemView.isClickable = true
                        }
                    }
                }
            }
            3 -> {
                // The item must be a WelfareMissionItem with a non-null benefit.
                val model = (item as WelfareMissionItem).benefit!!
                val impeding = model.coin.toInt()
                val iv = helper.getView<ImageView>(R.id.item_benefits_cover)
                Glide.with(helper.itemView.context).load(model.cover).apply(RequestOptions())
                    .into(iv)
                helper
                    .setText(R.id.item_benefits_title, model.title)
                    .setText(R.id.item_benefits_caption, model.desc)
                    .setText(R.id.item_benefits_coin_count, "x%s".format(impeding))

                val tv_action = helper.getView<TextView>(R.id.item_benefits_action)
                // Registers the cover as a child view, so taps on it reach the adapter's
                // child-click listener.
                helper.addOnClickListener(R.id.item_benefits_cover)
                when (model.status) {
                    "receive" -> {
                        tv_action.setBackgroundResource(R.drawable.bg_border_accent)
                        // Unlike type 1, mission rows set the button's text color per status:
                        // white here, grey once received.
                        tv_action.setTextColor(
                            ContextCompat.getColor(
                                helper.itemView.context,
                                R.color.white
                            )
                        )
                        tv_action.text = mContext.getString(R.string.benefits_accomplish)

                        helper.itemView.isClickable = true
                    }
                    "already_received" -> {
                        tv_action.setBackgroundResource(R.drawable.bg_border_accomplish)
                        tv_action.setTextColor(Color.parseColor("#767676"))
                        tv_action.text = mContext.getString(R.string.benefits_received)

                        // Claimed missions stop responding to row taps.
                        helper.itemView.isClickable = false
                    }
                    "hang_in_the_air" -> {
                        // Missions in progress always show the action button, never a progress
                        // bar.
                        helper.setGone(R.id.item_benefits_action, true)
                        helper.setGone(R.id.item_benefits_mission_progress_group, false)
                        tv_action.setBackgroundResource(R.drawable.sx_bg_welfare_sign_button)
                        tv_action.text = model.buttonText
                        helper.itemView.isClickable = true
                    }
                }
            }
            4 -> {
                // Header rows only set their title text.
                val model = (item as WelfareTitleItem).title
                helper.setText(R.id.welfare_mission_benefits, model)
            }
        }
    }
}
