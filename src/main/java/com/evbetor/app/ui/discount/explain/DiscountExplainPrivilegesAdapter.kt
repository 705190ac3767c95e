/*
 * Binds each discount privilege to a list row: title and description text, a cover image loaded by
 * Glide with a cross-fade, and a divider line.
 */
package com.evbetor.app.ui.discount.explain

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import model.DiscountPrivilege
import net.lorrefen.sxyd.app.R

class DiscountExplainPrivilegesAdapter : BaseQuickAdapter<DiscountPrivilege, BaseViewHolder>(R.layout.item_discount_privilege) {
    override fun convert(helper: BaseViewHolder, item: DiscountPrivilege) {
        val context = helper.itemView.context
        helper.setText(R.id.item_privilege_title, item.title)
                .setText(R.id.item_privilege_desc, item.desc)
        Glide.with(context).load(item.cover).transition(DrawableTransitionOptions.withCrossFade()).into(helper.getView<ImageView>(R.id.item_privilege_cover))
        val pos = getParentPosition(item)
        // The divider is shown only when getParentPosition(item) equals the last index. E.g. with
        // 4 items only a result of 3 shows it, and every other result hides it.
        if (pos == data.size - 1) {
            helper.setVisible(R.id.view_line, true)
        } else {
            helper.setVisible(R.id.view_line, false)
        }
    }
}
