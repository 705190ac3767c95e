/*
 * Restyles the header's VIP card for an active or inactive membership. A membership is active only
 * when isOpen is set and expireTime, in seconds, lies after the current time; then fixed opened
 * strings, dark text colors, the members image and the avatar background appear, and the hint
 * shows the expiry date. Otherwise the card shows the VipInfo's title and subtitle in white with
 * those images hidden.
 */
package com.velverel.app.ui.accountcernter

import android.graphics.Color
import android.view.View
import app.model.VipInfo
import net.lorrefen.sxyd.app.R
import app.util.AppUtils

internal class VipInfoObserver(private val fragment: AccountCenterFragment) : (VipInfo) -> Unit {
    override fun invoke(vipInfo: VipInfo) {
        vipInfo.let {
            // expireTime is in seconds
            if (it.isOpen && it.expireTime > System.currentTimeMillis() / 1000) {
                fragment.binding!!.accountCenterHeader.userViewDiscount.setBackgroundResource(R.drawable.bg_discount_mine_open)
                fragment.binding!!.accountCenterHeader.vipCard.setBackgroundResource(R.drawable.bg_vip_opened)
                fragment.binding!!.accountCenterHeader.vipCardTitle.setTextColor(Color.parseColor("#6A4500"))
                fragment.binding!!.accountCenterHeader.vipCardHint.setTextColor(Color.parseColor("#714900"))
                fragment.binding!!.accountCenterHeader.vipCardMembersImg.visibility = View.VISIBLE
                fragment.binding!!.accountCenterHeader.vipCardButton.setText(R.string.account_members_vip_opened)
                fragment.binding!!.accountCenterHeader.vipCardTitle.setText(R.string.account_members_vip_opened_title)
                fragment.binding!!.accountCenterHeader.vipCardHint.text = fragment.getString(
                    R.string.account_discount_expiry_time,
                    AppUtils.formatDate(it.expireTime * 1000, "yyyy-MM-dd HH:mm")
                )
                fragment.binding!!.accountCenterHeader.bgAccountCenterHeaderAvatar.visibility = View.VISIBLE
            } else {
                // Each view set in the active branch is set here too, so no view keeps active
                // styling after a later update reports no membership.
                fragment.binding!!.accountCenterHeader.userViewDiscount.setBackgroundResource(R.drawable.bg_discount_mine_un_open)
                fragment.binding!!.accountCenterHeader.vipCard.setBackgroundResource(R.drawable.bg_vip_un_open)
                fragment.binding!!.accountCenterHeader.vipCardTitle.setTextColor(Color.parseColor("#FFFFFF"))
                fragment.binding!!.accountCenterHeader.vipCardHint.setTextColor(Color.parseColor("#FFFFFF"))
                fragment.binding!!.accountCenterHeader.vipCardTitle.text = it.title
                fragment.binding!!.accountCenterHeader.vipCardHint.text = it.subtitle
                fragment.binding!!.accountCenterHeader.vipCardMembersImg.visibility = View.GONE
                fragment.binding!!.accountCenterHeader.vipCardButton.setText(R.string.account_members_vip_open)
                fragment.binding!!.accountCenterHeader.bgAccountCenterHeaderAvatar.visibility = View.GONE
            }
        }
    }
}
