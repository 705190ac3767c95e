/*
 * Wraps one g0_2.N call, mapping a MessageModel response to a DataModel.
 */
package com.elritix.data

import androidx.work.g0_2
import app.model.DataModel
import com.elritix.data.network.model.MessageModel

internal object UpdateCommentLikeMapper : (MessageModel) -> DataModel {
    override fun invoke(it: MessageModel): DataModel {
        return g0_2.N(it)
    }
}
