package com.elritix.data

import domain.Pagination
import domain.ReadLogItem
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.ReadLogItemModel
import mapper.ModelMapper

internal object UserReadLogMapper2 : Function1<PaginationModel<ReadLogItemModel>, Pagination<ReadLogItem>> {
    @Override
    override fun invoke(page: PaginationModel<ReadLogItemModel>): Pagination<ReadLogItem> {
        // Items keep their order, and an empty page gives an empty list. The next page is the
        // server's next id while it has more, else 0.
        val items = ArrayList<ReadLogItem>(page.items.size);
        for (item in page.items) {
            items.add(ModelMapper.toReadLogItem(item));
        };
        return Pagination(items, page.nextId.toIntOrNull() ?: 0, page.total, if (page.hasMore) page.nextId.toIntOrNull() ?: 0 else 0);
    }
}
