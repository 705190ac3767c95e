/*
 * Binds each reward option to an item_reward row and highlights the selected row. The first row
 * shows a free label in place of the coin text.
 */
package com.velverel.app.ui.gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.RewardItem
import net.lorrefen.sxyd.app.R

class RewardListAdapter : BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.item_reward) {

    /**
     * Adapter index of the highlighted row, starting at the first, free row. Only convert reads
     * it, so rows must be rebound after it changes.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, rewardItem: RewardItem) {
        // Coin and unit are joined with no space between them. The tag carries the item, so a
        // child click on item_reward_view can read which reward it was.
        helper.setText(R.id.item_reward_coin, "${rewardItem.coin}${rewardItem.unit}")
            .setVisible(R.id.item_reward_selected, selectedPosition == helper.adapterPosition)
            .addOnClickListener(R.id.item_reward_view)
            .setTag(R.id.item_reward_view, rewardItem)
            .setImageResource(R.id.item_reward_image, rewardItem.imageRes)
            .setVisible(R.id.item_reward_coin, helper.adapterPosition != 0)
            .setVisible(R.id.item_reward_free, helper.adapterPosition == 0)
    }
}
