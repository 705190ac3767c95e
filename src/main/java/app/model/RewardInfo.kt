/*
 * Wraps a list of BookReward entries.
 */
package app.model

data class RewardInfo(
    @JvmField val users: List<BookReward>,
)
