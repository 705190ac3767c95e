package com.elritix.data

import domain.TipsChapterDownload
import com.elritix.data.network.model.TipsChapterDownloadModel

internal object TipsChapterDownloadMapper : Function1<TipsChapterDownloadModel, TipsChapterDownload> {
    @Override
    override fun invoke(model: TipsChapterDownloadModel): TipsChapterDownload {
        // Shown only when some chapters can be downloaded; the tips are the title and the price the content.
        return TipsChapterDownload(model.count > 0, model.tips, model.price.toString());
    }
}
