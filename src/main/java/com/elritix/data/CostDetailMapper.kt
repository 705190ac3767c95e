/*
 * Converts each CostDetailModel into a CostDetail, keeping order.
 */
package com.elritix.data

import com.elritix.data.network.model.CostDetailModel
import model.CostDetail

internal object CostDetailMapper : (List<CostDetailModel>) -> List<CostDetail> {
    override fun invoke(list: List<CostDetailModel>): List<CostDetail> {
        return list.map {
            // The chapter title becomes name. isFree is true only when free equals exactly 1, so
            // 0, 2 or any other value maps to false.
            CostDetail(
                bookId = it.bookId,
                bookName = it.bookName,
                content = it.content,
                price = it.price,
                totalCost = it.totalCost,
                createTime = it.createTime,
                type = it.type,
                displayPrice = it.displayPrice,
                name = it.chapterTitle,
                coin = it.coin,
                premium = it.premium,
                isFree = it.free == 1
            )
        }
    }
}
