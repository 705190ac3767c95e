package com.elritix.data

import domain.CloudShelfItem
import com.elritix.data.network.model.CloudShelfModel
import mapper.ModelMapper

internal object CloudShelfContentMapper : Function1<List<CloudShelfModel>, List<CloudShelfItem>> {
    @Override
    override fun invoke(models: List<CloudShelfModel>): List<CloudShelfItem> {
        val items = ArrayList<CloudShelfItem>(models.size);
        for (model in models) {
            val image = model.cover;
            // Only top equal to 1 becomes true. A null cover gives a null image instead of failing.
            val item = CloudShelfItem(model.bookId, model.bookName, model.chapterId, model.desc, model.lastReadTime, model.lastReadTime, if (image != null) ModelMapper.toImage(image) else null, model.top == 1);
            items.add(item);
        };
        return items;
    }
}
