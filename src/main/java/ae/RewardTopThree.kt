/*
 * Top reward entries with a total count and a description text.
 */
package ae

data class RewardTopThree(
    @JvmField val list: List<RewardTopThreeItem>,
    @JvmField val totalCount: Int,
    @JvmField val description: String,
)
