/*
 * Converts a single message model into a data model by delegating to g0_2.N.
 */
package com.elritix.data

import app.model.DataModel
import com.elritix.data.network.model.MessageModel

/**
 * Report book mapper.
 *
 */
internal object ReportBookMapper : (MessageModel) -> DataModel {
    override fun invoke(it: MessageModel) = androidx.work.g0_2.N(it)
}
