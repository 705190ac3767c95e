/*
 * Binds each benefit entry into an item_benefits row. It loads the picture into the cover with
 * Glide, fills in the title, the caption and a prize count such as "x5", and registers the action
 * view for child clicks so the hosting fragment can react. The status string then decides whether
 * the row shows a progress bar or an action button, how that button looks, and whether it is
 * enabled.
 */
package com.evbetor.app.ui.benefits

import android.graphics.Color
import android.support.v4.content.b
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.b.c
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.BenefitItem
import com.bumptech.glide.Glide
import net.lorrefen.sxyd.app.R

class BenefitsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_benefits) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed Any, but every bound item is cast to BenefitItem, so any other type
        // throws ClassCastException here.
        val benefit = item as BenefitItem

        val context = helper.itemView.context
        Glide.with(context)
                .load(benefit.picture)
                .transition(c.b())
                .a(helper.getView<ImageView>(R.id.item_benefits_cover))

        helper
                .setText(R.id.item_benefits_title, benefit.title)
                .setText(R.id.item_benefits_caption, benefit.caption)
                .setText(R.id.item_benefits_coin_count, "x${benefit.prizes}")
                .addOnClickListener(R.id.item_benefits_action)
        val actionView = helper.getView<TextView>(R.id.item_benefits_action)
        // A status other than the three below leaves the action and progress views as they were,
        // so a recycled row keeps whatever its previous item set.
        when (benefit.status) {
            "hang_in_the_air" -> {
                // In BaseViewHolder, setGone with false hides a view and true shows it. An
                // unfinished benefit with a positive target therefore shows progress instead of
                // the button: taskPerformer 3, taskTarget 10 and taskUnit "min" give the label
                // "3/10min" and a bar at 3 of 10.
                if (benefit.taskTarget > 0) {
                    helper.setGone(R.id.item_benefits_action, false)
                    helper.setGone(R.id.item_benefits_mission_progress_group, true)
                    helper.setProgress(R.id.item_benefits_mission_progress, benefit.taskPerformer, benefit.taskTarget)
                    val progressTitle = "${benefit.taskPerformer}/${benefit.taskTarget}${benefit.taskUnit}"
                    helper.setText(R.id.item_benefits_mission_progress_title, progressTitle)
                } else {
                    // With no positive target, the row shows an enabled button labelled with the
                    // benefit's own buttonText.
                    helper.setGone(R.id.item_benefits_action, true)
                    helper.setGone(R.id.item_benefits_mission_progress_group, false)
                    actionView.setBackgroundResource(R.drawable.bg_item_welfare_button)
                    val textColor = b.b(context, R.color.selecter_mission_peroceed_text_color)
                    actionView.setTextColor(textColor)
                    actionView.text = benefit.buttonText
                    actionView.isEnabled = true
                }
            }
            "already_received" -> {
                // An already received benefit gets a disabled button with grey text and the
                // received label, so it cannot be tapped again.
                helper.setGone(R.id.item_benefits_action, true)
                helper.setGone(R.id.item_benefits_mission_progress_group, false)
                actionView.setBackgroundResource(R.drawable.bg_border_accomplish)
                val textColor = Color.parseColor("#767676")
                actionView.setTextColor(textColor)
                actionView.text = mContext.getString(R.string.benefits_received)
                actionView.isEnabled = false
            }
            "receive" -> {
                // A benefit ready to claim gets an enabled button with white text and the
                // accomplish label; the fragment answers its click by asking the repository to
                // receive it.
                helper.setGone(R.id.item_benefits_action, true)
                helper.setGone(R.id.item_benefits_mission_progress_group, false)
                actionView.setBackgroundResource(R.drawable.bg_border_accent)
                val textColor = b.c(context, R.color.white)
                actionView.setTextColor(textColor)
                actionView.text = mContext.getString(R.string.benefits_accomplish)
                actionView.isEnabled = true
            }
        }

    }
}
