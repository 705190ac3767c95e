/*
 * Converts a list of reward item models into RewardItem objects, one per input, in the same order.
 */
package com.elritix.data

import app.model.RewardItem
import com.elritix.data.network.model.RewardItemModel

internal object RewardListMapper : Function1<List<RewardItemModel>, List<RewardItem>> {
    @Override
    override fun invoke(list: List<RewardItemModel>): List<RewardItem> {
        // Sized to the input, so an empty list gives an empty result.
        val items = ArrayList<RewardItem>(list.size);
        for (model in list) {
            // Gifts carry no local image; their picture comes from img.
            items.add(RewardItem(model.prize_id, model.value, 0, model.desc, model.coin_name));
        };
        return items;
    }
}
