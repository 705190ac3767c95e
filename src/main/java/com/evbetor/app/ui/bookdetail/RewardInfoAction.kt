/*
 * Fills the top-fans strip of the detail screen from reward data. Each listed user gets a head
 * card made visible and an avatar loaded through Glide, with a placeholder image shown while
 * loading and on error. Afterwards, the received and not-received labels and the data and no-data
 * views are switched on whether the list is empty. A null reward leaves every view untouched.
 */
package com.evbetor.app.ui.bookdetail

import android.view.View
import com.bumptech.glide.Glide
import ae.RewardTopThree as RewardInfo
import net.lorrefen.sxyd.app.R

internal class RewardInfoAction(private val activity: BookDetailActivity) : (RewardInfo?) -> Unit {
    override fun invoke(reward: RewardInfo?) {
        if (reward != null) {
            // Cards are only ever made visible here, never hidden. Only the first three entries
            // reveal a card; any later entry falls to the else branch and loads into userHead3.
            for ((i, user) in reward.list.withIndex()) {
                when (i) {
                    0 -> {
                        activity.userHeadCard1.visibility = View.VISIBLE
                    }
                    1 -> {
                        activity.userHeadCard2.visibility = View.VISIBLE
                    }
                    2 -> {
                        activity.userHeadCard3.visibility = View.VISIBLE
                    }
                }
                Glide.with(activity)
                        .load(user.avatar)
                        .apply(BookDetailHelper.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                        .into(when (i) {
                            0 -> activity.userHead1
                            1 -> activity.userHead2
                            else -> activity.userHead3
                        })
            }
            // sendNum and sendNum2 are mutually exclusive, so exactly one of them is shown.
            if (reward.list.isNotEmpty()) {
                activity.sendNum.visibility = View.VISIBLE
                activity.sendNum2.visibility = View.GONE
                activity.sendNum.text = activity.getString(R.string.gifts_received)
            } else {
                activity.sendNum.visibility = View.GONE
                activity.sendNum2.visibility = View.VISIBLE
                activity.sendNum2.text = activity.getString(R.string.gifts_no_received)
            }
            if (reward.list.isEmpty()) {
                activity.userHeadNoData.visibility = View.VISIBLE
                activity.userHeadView.visibility = View.GONE
            } else {
                activity.userHeadNoData.visibility = View.GONE
                activity.userHeadView.visibility = View.VISIBLE
            }
        }
    }
}
