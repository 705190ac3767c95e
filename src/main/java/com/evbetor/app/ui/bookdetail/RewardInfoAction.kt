package com.evbetor.app.ui.bookdetail

import android.view.View
import com.bumptech.glide.Glide
import app.model.RewardInfo
import net.lorrefen.sxyd.app.R

internal class RewardInfoAction(private val activity: BookDetailActivity) : (RewardInfo?) -> Unit {
    override fun invoke(reward: RewardInfo?) {
        // A null reward leaves every view unchanged.
        if (reward != null) {
            // Only the first three users get a visible card, and every user from the third onward
            // loads into the third image.
            for ((i, user) in reward.users.withIndex()) {
                when (i) {
                    0 -> {
                        activity.mViewBookUserHeadCard1.value.visibility = View.VISIBLE
                    }
                    1 -> {
                        activity.mViewBookUserHeadCard2.value.visibility = View.VISIBLE
                    }
                    2 -> {
                        activity.mViewBookUserHeadCard3.value.visibility = View.VISIBLE
                    }
                }
                // Placeholder and error image are both img_user, so a missing avatar still shows
                // the default.
                Glide.with(activity)
                        .load(user.avatarUrl)
                        .apply(createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                        .into(when (i) {
                            0 -> activity.mViewBookUserHeadImage1.value
                            1 -> activity.mViewBookUserHeadImage2.value
                            else -> activity.mViewBookUserHeadImage3.value
                        })
            }
            // The received and not-received labels are shown exclusively, as are the avatar row
            // and no-data view below.
            if (reward.users.isNotEmpty()) {
                activity.mViewGiftsReceived.value.visibility = View.VISIBLE
                activity.mViewGiftsNoReceived.value.visibility = View.GONE
                activity.mViewGiftsReceived.value.text = activity.getString(R.string.gifts_received)
            } else {
                activity.mViewGiftsReceived.value.visibility = View.GONE
                activity.mViewGiftsNoReceived.value.visibility = View.VISIBLE
                activity.mViewGiftsNoReceived.value.text = activity.getString(R.string.gifts_no_received)
            }
            if (reward.users.isEmpty()) {
                activity.mViewBookUserHeadNoData.value.visibility = View.VISIBLE
                activity.mViewBookUserHeadView.value.visibility = View.GONE
            } else {
                activity.mViewBookUserHeadNoData.value.visibility = View.GONE
                activity.mViewBookUserHeadView.value.visibility = View.VISIBLE
            }
        }
    }
}
