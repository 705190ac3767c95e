/*
 * Sets the activity's isVip flag from the membership info and swaps the open-card and opened-card
 * views to match. A member counts as VIP only while expireTime, in seconds, is still ahead of now.
 */
package com.evbetor.app.ui.bookdetail

import android.graphics.Color
import android.view.View
import app.model.VipInfo

internal class VipInfoAction(private val activity: BookDetailActivity) : (VipInfo) -> Unit {
    override fun invoke(vip: VipInfo) {
        // The expiry time is in seconds.
        if (vip.isVip && vip.expireTime > System.currentTimeMillis() / 1000) {
            activity.isVip = true
            activity.vipMembersCardOpen.visibility = View.GONE
            activity.vipMembersCardOpened.visibility = View.VISIBLE
            // Recolours the now-hidden open card according to the book's vip value; this is
            // skipped if the book hasn't loaded.
            activity.book?.let {
                if (it.vip == 1) {
                    activity.vipMembersCardOpen.setBackgroundColor(Color.parseColor("#F0D088"))
                    activity.vipMembersCardOpen.setTextColor(Color.parseColor("#68380D"))
                } else {
                    activity.vipMembersCardOpen.setBackgroundColor(Color.parseColor("#FF6D7E"))
                    activity.vipMembersCardOpen.setTextColor(Color.WHITE)
                }
            }
        } else {
            activity.isVip = false
            activity.vipMembersCardOpen.visibility = View.VISIBLE
            activity.vipMembersCardOpened.visibility = View.GONE
            activity.vipMembersCardOpen.setBackgroundColor(Color.parseColor("#FF6D7E"))
            activity.vipMembersCardOpen.setTextColor(Color.WHITE)
        }
    }
}
