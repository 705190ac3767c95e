/*
 * Handles item clicks in the VIP page's list. It converts the adapter position with
 * recommendAdapter.findOffsetPosition. Privilege rows then open the explanation page. Diamond rows
 * either warn that the product is already owned or make it the selected product.
 */
package com.velverel.app.ui.vip

import app.vip.DiamondViewHolder
import app.vip.PrivilegeViewHolder
import androidx.credentials.y_2
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.util.CommonUtils
import com.velverel.app.ui.bookstore.RecyclerItemClickListener
import config.UrlConstants
import net.lorrefen.sxyd.app.R
import app.analytics.AnalyticsHelper

class VipDelegateAdapter(private val fragment: UserVIPFragment) : RecyclerItemClickListener() {

    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Computed on every click but used only by diamond rows, where it indexes
        // rechargeVipItemAdapter.diamonds.
        val offsetPosition = fragment.recommendAdapter.findOffsetPosition(position)
        // A holder of any other type ignores the click.
        when (holder) {
            is PrivilegeViewHolder -> {
                AnalyticsHelper.openNavigation(fragment.requireContext(), UrlConstants.PRIVILEGE_EXPLAIN)
            }
            is DiamondViewHolder -> {
                val item = fragment.rechargeVipItemAdapter.diamonds[offsetPosition] as VipProductWrapper
                when {
                    item.vipRecharge.isOwned -> {
                        // The warning is formatted with the product title and passed through
                        // convertChinese before y_2.m receives it.
                        y_2.m(fragment.requireContext(), CommonUtils.convertChinese(String.format(fragment.getString(R.string.diamond_vip_open_repetition), item.vipRecharge.title)))
                    }
                    else -> {
                        fragment.rechargeVipItemAdapter.run {
                            selectedIndex = offsetPosition
                            // A full refresh redraws every row, so the previously selected row
                            // loses its mark as well.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

}
