/*
 * Holds one user's entry in a reward list: nickname, avatar, rank, vipType and amount.
 */
package app.model

data class BookReward(
    @JvmField val userId: Int,
    @JvmField val nickname: String,
    @JvmField val avatar: String,
    @JvmField val rank: Int,
    @JvmField val vipType: Int,
    @JvmField val amount: Int,
)
