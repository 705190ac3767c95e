/*
 * Copies a batch-subscribe count response into domain types. Each item's book id, count and name
 * become a BatchSubscribeItem in the same order, and allCount passes through unchanged.
 */
package com.elritix.data

import ae.BatchSubscribeCountResult
import ae.BatchSubscribeItem
import com.elritix.data.network.model.BatchSubscribeCountModel

internal object GetBatchSubscribeCountLambda :
    (BatchSubscribeCountModel) -> BatchSubscribeCountResult {
    override fun invoke(it: BatchSubscribeCountModel): BatchSubscribeCountResult {
        return BatchSubscribeCountResult(
            data = it.data.map { model ->
                BatchSubscribeItem(
                    bookId = model.bookId,
                    count = model.count,
                    bookName = model.bookName
                )
            },
            allCount = it.allCount
        )
    }
}
