/*
 * Holds a discount privilege's title, description and cover.
 */
package model

data class DiscountPrivilege(
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val cover: String,
)
