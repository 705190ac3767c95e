/*
 * Consumer of InvitationAwardModel values that holds an AccountDataRepository; invoking it throws
 * NullPointerException.
 */
package com.elritix.data

import com.elritix.data.network.model.InvitationAwardModel

class InvitationAwardReceiver(private val repository: AccountDataRepository) : (InvitationAwardModel) -> Unit {
    override fun invoke(it: InvitationAwardModel) {
        throw NullPointerException()
    }
}
