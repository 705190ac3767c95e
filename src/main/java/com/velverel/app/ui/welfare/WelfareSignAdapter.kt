/*
 * Binds each SignItem into a day cell. The cell shows the reward as "+reward", a day hint, an icon
 * chosen by status, and connecting dots chosen by position.
 */
package com.velverel.app.ui.welfare

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import app.model.SignItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.sxyd.app.R

class WelfareSignAdapter : BaseQuickAdapter<SignItem, BaseViewHolder>(R.layout.sx_item_welfare_sign) {

    override fun convert(helper: BaseViewHolder, item: SignItem) {
        val context = helper.itemView.context

        helper.setText(R.id.item_welfare_sign_title, "+${item.reward}")
            .setText(R.id.item_welfare_sign_desc, mContext.getString(R.string.welfare_sign_item_hint).format(item.day))

        // Icon priority: the signed drawable comes first, then the item's icon URL, then a
        // fallback.
        when {
            "signed" == item.status -> helper.setImageResource(R.id.item_welfare_sign_icon, R.drawable.sx_bg_welfare_sign_signed)
            item.icon.isNotEmpty() -> {
                val str = item.icon
                val iv = helper.getView<ImageView>(R.id.item_welfare_sign_icon)
                Glide.with(context).load(str).apply(RequestOptions()).into(iv)
            }
            else -> {
                // Without an icon URL, the last cell gets the reward drawable and the others the
                // unsigned one. With seven items, position 6 is last.
                val icon = if (helper.layoutPosition == data.size - 1) {
                    R.drawable.sx_bg_welfare_sign_reward
                } else {
                    R.drawable.sx_bg_welfare_sign_unsign
                }
                helper.setImageResource(R.id.item_welfare_sign_icon, icon)
            }
        }

        // setGone's true means visible: the first cell shows only its end dot, and every other
        // cell shows both dots.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.item_welfare_sign_dot_end, true)
            helper.setGone(R.id.item_welfare_sign_dot_start, false)
        } else {
            helper.setGone(R.id.item_welfare_sign_dot_start, true)
            helper.setGone(R.id.item_welfare_sign_dot_end, true)
        }
    }
}
