/*
 * VIP daily reward amounts in coin and premium, with days and status.
 */
package ae

data class VipDailyRewards(
    @JvmField val coin: Int,
    @JvmField val premium: Int,
    @JvmField val days: Int,
    @JvmField val status: Int,
)
