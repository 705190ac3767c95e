/*
 * Binds each BookReward to an item_fan_ranks row, showing the avatar through Glide with img_user
 * as the error image, the nickname, a rank, and a VIP badge.
 */
package com.evbetor.app.ui.bookdetail.topfans

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.model.BookReward

import com.evbetor.app.ui.bookdetail.BookDetailHelper

import net.lorrefen.sxyd.app.R

class TopFansAdapter : BaseQuickAdapter<BookReward, BaseViewHolder>(R.layout.item_fan_ranks) {
    override fun convert(holder: BaseViewHolder, item: BookReward) {
        (Glide.with(mContext)
                .load(item.avatar)
                .apply(BookDetailHelper.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                .into(holder.getView<ImageView>(R.id.fan_user_head)))
        holder.setText(R.id.fan_user_name, item.nickname)
        val rank = item.rank
        holder.setVisible(R.id.fan_user_rank, rank < 4)
        holder.setVisible(R.id.fan_user_rank_num, rank > 3)
        // Ranks 1 and 2 get their own medal icons. Every other rank below 4, including 0 or
        // negative values, gets the third-place icon.
        if (rank < 4) {
            holder.setVisible(R.id.fan_user_rank_num, false)
            holder.setVisible(R.id.fan_user_rank, true)
            holder.setImageResource(R.id.fan_user_rank, if (rank == 1) {
                R.drawable.icon_fan_rank_one
            } else if (rank == 2) {
                R.drawable.icon_fan_rank_two
            } else {
                R.drawable.icon_fan_rank_three
            })
        } else {
            holder.setVisible(R.id.fan_user_rank_num, true)
            holder.setVisible(R.id.fan_user_rank, false)
            // The rank is zero-padded to two digits, so rank 7 shows "07" and rank 12 shows "12".
            val rankStr = String.format("%02d", rank)
            holder.setText(R.id.fan_user_rank_num, rankStr)
        }
        holder.setVisible(R.id.fan_user_level, false)
        val vipType = item.vipType
        // The badge is shown only when vipType is 3. The else branch hides it so that a reused row
        // does not keep the previous item's badge.
        if (vipType == 3) {
            holder.setVisible(R.id.fan_user_avatar, true)
            holder.setImageResource(R.id.fan_user_avatar, R.drawable.head_fan_rank_vip)
        } else {
            holder.setVisible(R.id.fan_user_avatar, false)
        }
    }
}
