package com.elritix.data

import ae.BookBuyInfo
import com.elritix.data.network.model.ChapterSubscribeInfoModel

internal object SubscriptionInfoMapper : Function1<ChapterSubscribeInfoModel, BookBuyInfo> {
    @Override
    override fun invoke(model: ChapterSubscribeInfoModel): BookBuyInfo {
        // Twelve fields are copied by position into BookBuyInfo, so the order must match its
        // constructor.
        return BookBuyInfo(model.a, model.b, model.c, model.d, model.e, model.f, model.g, model.h, model.i, model.j, model.k, model.l);
    }
}
