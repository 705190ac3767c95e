/*
 * Copies a batch-subscribe info response into BatchSubscribeInfo field by field. Only
 * autoSubscribe changes form: it is true only when the integer is exactly 1, so 0, 2 or -1 all
 * give false.
 */
package com.elritix.data

import ae.BatchSubscribeInfo
import com.elritix.data.network.model.BatchSubscribeInfoModel

internal object GetBatchSubscribeInfoLambda :
    (BatchSubscribeInfoModel) -> BatchSubscribeInfo {
    override fun invoke(it: BatchSubscribeInfoModel): BatchSubscribeInfo {
        return BatchSubscribeInfo(
            price = it.price,
            autoSubscribe = it.autoSubscribe == 1,
            subChapterStart = it.subChapterStart,
            totalChapter = it.totalChapter,
            discount = it.discount,
            discountEnd = it.discountEnd,
            bookId = it.bookId,
            savePrice = it.savePrice
        )
    }

}
