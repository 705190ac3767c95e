/*
 * One ranked rewarder: user id, reward value, nickname and avatar string.
 */
package ae

data class RewardTopThreeItem(
    @JvmField val userId: Int,
    @JvmField val rewardValue: Int,
    @JvmField val nickName: String,
    @JvmField val avatar: String,
)
