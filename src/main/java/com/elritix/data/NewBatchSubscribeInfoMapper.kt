/*
 * Copies a network batch subscribe model into the NewBatchSubscribeInfo domain type, field for
 * field.
 */
package com.elritix.data

import ae.NewBatchSubscribeInfo
import com.elritix.data.network.model.NewBatchSubscribeInfoModel

internal object NewBatchSubscribeInfoMapper : Function1<NewBatchSubscribeInfoModel, NewBatchSubscribeInfo> {
    @Override
    override fun invoke(model: NewBatchSubscribeInfoModel): NewBatchSubscribeInfo {
        // Arguments are positional, so their order must match the constructor's parameters; no
        // value is recomputed or defaulted.
        return NewBatchSubscribeInfo(model.startChapterTitle, model.endChapterTitle, model.count, model.originPrice, model.realPrice, model.ifDiscountPrice, model.discount, model.discountRelief, model.coin, model.premium, model.dedicatedPremium, model.buyVipTips)
    }
}
