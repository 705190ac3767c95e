/*
 * Lists book rewards with a total amount and the user's ranking.
 */
package ae

import app.model.BookReward

data class BookRewardList(
    @JvmField val data: List<BookReward>,
    @JvmField val amount: Int,
    @JvmField val userRanking: Int,
)
