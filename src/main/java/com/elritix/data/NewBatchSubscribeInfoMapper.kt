package com.elritix.data

import ae.NewBatchSubscribeInfo
import com.elritix.data.network.model.NewBatchSubscribeInfoModel

internal object NewBatchSubscribeInfoMapper : Function1<NewBatchSubscribeInfoModel, NewBatchSubscribeInfo> {
    @Override
    override fun invoke(model: NewBatchSubscribeInfoModel): NewBatchSubscribeInfo {
        // Twelve fields are copied by position, so reordering either class's parameters swaps
        // values of the same type.
        return NewBatchSubscribeInfo(model.a, model.b, model.c, model.d, model.e, model.f, model.g, model.h, model.i, model.j, model.k, model.l)
    }
}
