/*
 * Converts a server message response into a MessageResult via toMessageResult and holds no state.
 */
package com.elritix.data

import ae.MessageResult
import com.elritix.data.network.model.MessageModel
import vd.toMessageResult

internal object DeleteCloudHistoryLambda : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult {
        return it.toMessageResult()
    }

}
