/*
 * Holds one money amount, which is 0 when not given.
 */
package app.model

data class InvitationAward(
    @JvmField val money: Int = 0,
)
