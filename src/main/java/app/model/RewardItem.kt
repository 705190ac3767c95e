/*
 * Describes a reward option by coin, image resource, name and unit.
 */
package app.model

data class RewardItem(
    @JvmField val id: Int,
    @JvmField val coin: Int,
    @JvmField val imageRes: Int,
    @JvmField val name: String,
    @JvmField val unit: String,
)
