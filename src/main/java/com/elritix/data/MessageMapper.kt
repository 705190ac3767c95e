/*
 * Converts a MessageModel to a MessageResult via toMessageResult, the same body as
 * BookTagMessageMapper.
 */
package com.elritix.data

import ae.MessageResult
import com.elritix.data.network.model.MessageModel
import vd.toMessageResult

internal object MessageMapper : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult {
        return it.toMessageResult()
    }
}
