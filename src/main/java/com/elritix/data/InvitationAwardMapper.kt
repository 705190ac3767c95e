/*
 * Builds a new InvitationAward through its no-argument constructor for each InvitationAwardModel
 * it receives, copying no fields from it.
 */
package com.elritix.data

import com.elritix.data.network.model.InvitationAwardModel
import app.model.InvitationAward

object InvitationAwardMapper : (InvitationAwardModel) -> InvitationAward {
    override fun invoke(it: InvitationAwardModel): InvitationAward = InvitationAward()
}
