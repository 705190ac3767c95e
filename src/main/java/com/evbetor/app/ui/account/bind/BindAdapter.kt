/*
 * Renders a mixed list for the binding screen, where item type 1 uses the bind row layout and type
 * 2 the title layout. Only type 1 rows are filled here, from BindTypeOneItem.owner: account name,
 * nickname, icon and bind state. The two flags pick which account in each pair hides its divider
 * line.
 */
package com.evbetor.app.ui.account.bind

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.lorrefen.sxyd.app.R

class BindAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    /**
     * When true the google row hides its divider, and when false the facebook row hides it.
     */
    var showGoogleFirst = true
    /**
     * When true the apple row hides its divider, and when false the line row hides it.
     */
    var showAppleFirst = true


    init {
        addItemType(1, R.layout.item_bind)
        addItemType(2, R.layout.item_bind_title)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                // This cast throws if a type 1 item is not a BindTypeOneItem.
                val typeOneItem = item as BindTypeOneItem
                val bookItem = typeOneItem.owner
                // Bound rows get the bound label in grey and the un-bind icon. Unbound rows get
                // the to-bind label in red and the bind icon.
                holder.setText(R.id.bind_sns, bookItem.sns)
                    .setText(R.id.bind_sns_name, bookItem.snsNick)
                    .setImageResource(R.id.bind_icon, bookItem.iconRes)
                    .setGone(R.id.bind_sns_name, bookItem.snsNick.isNotEmpty())
                    .setText(
                        R.id.bind_check, if (bookItem.bind) {
                            R.string.bind_check_binded
                        } else {
                            R.string.bind_check_to_bind
                        }
                    )
                    .setTextColor(
                        R.id.bind_check, if (bookItem.bind) {
                            Color.parseColor("#9D9D9D")
                        } else {
                            Color.parseColor("#FF6D7E")
                        }
                    )

                (holder.getView<ImageView>(R.id.bind_check_img)).setBackgroundResource(
                    if (bookItem.bind) {
                        R.drawable.ic_conn_un_bind
                    } else {
                        R.drawable.ic_conn_bind
                    }
                )

                val lineView = holder.getView<View>(R.id.bind_list_line)
                // Any snsId other than google or facebook takes the second branch; for example,
                // with showAppleFirst true an apple row hides its divider while line rows and
                // unknown ids show theirs.
                when (bookItem.snsId) {
                    "google", "facebook" -> {
                        if(showGoogleFirst){
                            // INVISIBLE hides the divider but keeps its space, so the row height
                            // does not change.
                            lineView.visibility = if (bookItem.snsId == "google") View.INVISIBLE else View.VISIBLE
                        } else {
                            lineView.visibility = if (bookItem.snsId == "facebook") View.INVISIBLE else View.VISIBLE
                        }
                    }

                    else -> {
                        if (showAppleFirst) {
                            lineView.visibility =
                                if (bookItem.snsId == "apple") View.INVISIBLE else View.VISIBLE
                        } else {
                            lineView.visibility =
                                if (bookItem.snsId == "line") View.INVISIBLE else View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
