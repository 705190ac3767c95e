/*
 * Maps each BatchSubscribeDetailModel to a ReadRecord by copying book id, section id, sort and
 * read timestamp, keeping list order and size.
 */
package com.elritix.data

import com.elritix.data.network.model.BatchSubscribeDetailModel
import app.model.ReadRecord

internal object BatchSubscribeDetailMapper : (List<BatchSubscribeDetailModel>) -> List<ReadRecord> {
    override fun invoke(list: List<BatchSubscribeDetailModel>): List<ReadRecord> {
        return list.map {
            ReadRecord(
                bookId = it.bookId,
                sectionId = it.sectionId,
                sort = it.sort,
                readTimestamp = it.readTimestamp
            )
        }
    }
}
