package com.elritix.data

import domain.ChapterDownloadItem
import domain.ChapterDownloadList
import com.elritix.data.network.model.ChapterDownloadListModel

internal object ChapterDownloadListMapper : Function1<ChapterDownloadListModel, ChapterDownloadList> {
    @Override
    override fun invoke(model: ChapterDownloadListModel): ChapterDownloadList {
        val items = ArrayList<ChapterDownloadItem>(model.a.size);
        for (item in model.a) {
            // All eleven item fields pass through by position, so their order must match
            // ChapterDownloadItem's constructor.
            items.add(ChapterDownloadItem(item.a, item.b, item.c, item.d, item.e, item.f, item.g, item.h, item.i, item.j, item.k));
        };
        // An empty a still yields a list, with b and c kept.
        return ChapterDownloadList(items, model.b, model.c);
    }
}
