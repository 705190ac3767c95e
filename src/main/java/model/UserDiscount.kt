/*
 * Holds a user's discount status and type codes.
 */
package model

data class UserDiscount(
    @JvmField val status: Int,
    @JvmField val type: Int,
)
