package com.elritix.data

import app.model.RewardItem
import com.elritix.data.network.model.RewardItemModel

internal object RewardListMapper : Function1<List<RewardItemModel>, List<RewardItem>> {
    @Override
    override fun invoke(list: List<RewardItemModel>): List<RewardItem> {
        val items = ArrayList<RewardItem>(list.size);
        for (model in list) {
            // parseInt throws NumberFormatException for a non-numeric e, so one bad item fails the
            // whole list.
            items.add(RewardItem(model.b, model.a, model.c, model.d, Integer.parseInt(model.e)));
        };
        return items;
    }
}
