/*
 * Implements a message-model callback whose invoke throws a NullPointerException on every call.
 */
package com.elritix.data

import com.elritix.data.network.model.MessageModel

internal class ReportInstallReferrerV2Handler(
    private val repository: SystemDataRepository
) : (MessageModel) -> Unit {

    override fun invoke(model: MessageModel) {
        throw NullPointerException()
    }
}
