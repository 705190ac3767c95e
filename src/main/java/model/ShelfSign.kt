/*
 * Holds the shelf sign-in day, its reward and the sign items.
 */
package model

import app.model.SignItem

data class ShelfSign(
    @JvmField val day: Int,
    @JvmField val reward: Int,
    @JvmField val items: List<SignItem>,
)
