/*
 * Wraps a list of message entities in a result wrapper, as a function object.
 */
package com.velverel.app.ui.message

import model.MessageEntity
import app.resource.Resource as ResultWrapper

private object RequestMessageListSubscribe : (List<MessageEntity>) -> ResultWrapper<List<MessageEntity>> {
    /**
     * No filtering or sorting happens before wrapping.
     */
    override fun invoke(it: List<MessageEntity>) = ResultWrapper(it)
}
