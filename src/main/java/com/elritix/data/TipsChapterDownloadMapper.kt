package com.elritix.data

import domain.TipsChapterDownload
import com.elritix.data.network.model.TipsChapterDownloadModel

internal object TipsChapterDownloadMapper : Function1<TipsChapterDownloadModel, TipsChapterDownload> {
    @Override
    override fun invoke(model: TipsChapterDownloadModel): TipsChapterDownload {
        // Copies a, b and c by position into TipsChapterDownload unchanged.
        return TipsChapterDownload(model.a, model.b, model.c);
    }
}
