/*
 * Maps a MessageModel to a DataModel by handing it straight to g0_2.N.
 */
package com.elritix.data

import com.elritix.data.network.model.MessageModel
import app.model.DataModel

object ExchangeCoinTransform : (MessageModel) -> DataModel {
    override fun invoke(it: MessageModel): DataModel =
        androidx.work.g0_2.N(it)
}
