package com.elritix.data

import domain.TipsChapterDownload
import com.elritix.data.network.model.TipsChapterDownloadModel

internal object TipsChapterDownloadMapper : Function1<TipsChapterDownloadModel, TipsChapterDownload> {
    @Override
    override fun invoke(model: TipsChapterDownloadModel): TipsChapterDownload {
        // Copies count, price and tips by position into TipsChapterDownload unchanged.
        return TipsChapterDownload(model.count, model.price, model.tips);
    }
}
