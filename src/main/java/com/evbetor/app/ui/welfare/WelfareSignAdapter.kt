/*
 * Binds each sign-in day cell in the welfare header grid. A cell shows its reward as "+n" and a
 * day hint, an icon chosen by sign status, and connector dots chosen by the cell's position within
 * the data.
 */
package com.evbetor.app.ui.welfare

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.SignItem
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.Glide

/**
 * Adapter for sign list in [WelfareFragment]
 */
class WelfareSignAdapter : BaseQuickAdapter<SignItem, BaseViewHolder>(R.layout.item_welfare_sign) {

    override fun convert(helper: BaseViewHolder, item: SignItem) {

        with(helper) {
            // A reward of 5 shows as "+5".
            setText(R.id.item_welfare_sign_title, "+" + item.reward)
            setText(
                R.id.item_welfare_sign_desc,
                String.format(mContext.getString(R.string.welfare_sign_item_hint), item.day)
            )

            // A signed day uses a bundled drawable. Otherwise the server icon URL is used if
            // non-empty; failing that, the last cell gets the reward drawable and every other cell
            // the unsigned one.
            if (item.status == "signed") {
                setImageResource(R.id.item_welfare_sign_icon, R.drawable.bg_welfare_sign_signed)
            } else if (item.icon.isNotEmpty()) {
                Glide.with(mContext)
                    .load(item.icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(getView<ImageView>(R.id.item_welfare_sign_icon))
            } else {
                setImageResource(
                    R.id.item_welfare_sign_icon,
                    if (helper.getLayoutPosition() == data.size - 1)
                        R.drawable.bg_welfare_sign_reward
                    else
                        R.drawable.bg_welfare_sign_unsign
                )
            }

            // The last cell shows only its end dot, the first only its start dot, and middle cells
            // neither. A one-item list takes the last-cell branch.
            if (helper.getLayoutPosition() == data.size - 1) {
                setGone(R.id.item_welfare_sign_dot_start, true)
                setGone(R.id.item_welfare_sign_dot_end, false)
            } else if (helper.getLayoutPosition() == 0) {
                setGone(R.id.item_welfare_sign_dot_end, true)
                setGone(R.id.item_welfare_sign_dot_start, false)
            } else {
                setGone(R.id.item_welfare_sign_dot_start, true)
                setGone(R.id.item_welfare_sign_dot_end, true)
            }
        }
    }
}
