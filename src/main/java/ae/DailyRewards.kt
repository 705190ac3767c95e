/*
 * Immutable pair of daily coin and premium reward amounts.
 */
package ae

data class DailyRewards(
    @JvmField val coin: Int,
    @JvmField val premium: Int,
)
