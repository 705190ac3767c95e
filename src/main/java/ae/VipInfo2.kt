/*
 * VIP state: whether active, expiry time as a long, and level.
 */
package ae

data class VipInfo2(
    @JvmField val isVip: Boolean,
    @JvmField val expiryTime: Long,
    @JvmField val level: Int,
)
