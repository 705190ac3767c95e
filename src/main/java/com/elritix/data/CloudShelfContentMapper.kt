package com.elritix.data

import domain.CloudShelfItem
import com.elritix.data.network.model.CloudShelfModel
import mapper.ModelMapper

internal object CloudShelfContentMapper : Function1<List<CloudShelfModel>, List<CloudShelfItem>> {
    @Override
    override fun invoke(models: List<CloudShelfModel>): List<CloudShelfItem> {
        val items = ArrayList<CloudShelfItem>(models.size);
        for (model in models) {
            val image = model.g;
            // Only h equal to 1 becomes true. A null g gives a null image instead of failing.
            val item = CloudShelfItem(model.a, model.b, model.c, model.d, model.e, model.f, if (image != null) ModelMapper.toImage(image) else null, model.h == 1);
            items.add(item);
        };
        return items;
    }
}
