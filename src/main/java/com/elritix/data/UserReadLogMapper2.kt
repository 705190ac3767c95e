package com.elritix.data

import domain.Pagination
import domain.ReadLogItem
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.ReadLogItemModel
import mapper.ModelMapper

internal object UserReadLogMapper2 : Function1<PaginationModel<ReadLogItemModel>, Pagination<ReadLogItem>> {
    @Override
    override fun invoke(page: PaginationModel<ReadLogItemModel>): Pagination<ReadLogItem> {
        // Items keep their order, and an empty page gives an empty list. The page's b, c and d are
        // copied unchanged.
        val items = ArrayList<ReadLogItem>(page.a.size);
        for (item in page.a) {
            items.add(ModelMapper.toReadLogItem(item));
        };
        return Pagination(items, page.b, page.c, page.d);
    }
}
