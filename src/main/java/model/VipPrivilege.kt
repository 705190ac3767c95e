/*
 * Holds a VIP privilege's title and icon.
 */
package model

data class VipPrivilege(
    @JvmField val title: String,
    @JvmField val icon: String,
)
