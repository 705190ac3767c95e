/*
 * Adapts a message model into a data model by passing it to g0_2.N and returning that result.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.MessageModel
import app.model.DataModel

internal object ReportInstallReferrerMapper : (MessageModel) -> DataModel {

    override fun invoke(model: MessageModel): DataModel {
        return g0_2.N(model)
    }
}
