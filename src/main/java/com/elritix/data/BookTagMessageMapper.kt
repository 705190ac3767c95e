/*
 * Converts a network MessageModel into a MessageResult by delegating to the toMessageResult
 * extension.
 */
package com.elritix.data

import ae.MessageResult
import com.elritix.data.network.model.MessageModel
import vd.toMessageResult

internal object BookTagMessageMapper : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult {
        return it.toMessageResult()
    }
}
