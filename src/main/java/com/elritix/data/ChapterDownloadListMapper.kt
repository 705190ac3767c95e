package com.elritix.data

import domain.ChapterDownloadItem
import domain.ChapterDownloadList
import com.elritix.data.network.model.ChapterDownloadListModel

internal object ChapterDownloadListMapper : Function1<ChapterDownloadListModel, ChapterDownloadList> {
    @Override
    override fun invoke(model: ChapterDownloadListModel): ChapterDownloadList {
        val items = ArrayList<ChapterDownloadItem>(model.data.size);
        for (item in model.data) {
            // A chapter with a price is a VIP one; subscribed and downloaded are set by the caller.
            items.add(ChapterDownloadItem(item.chapterId, item.chapterTitle, item.chapterNum, item.realPrice, item.originPrice, item.realPrice > 0, false, false, item.discountRelief, item.discountReliefZH, item.chapterCodeDesc));
        };
        // An empty list still yields a list; the discount is the first chapter's.
        return ChapterDownloadList(items, model.dedicatedPremium, model.data.firstOrNull()?.discount ?: 0f);
    }
}
