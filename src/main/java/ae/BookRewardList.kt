package ae

data class BookRewardList(
    @JvmField val data: List<app.model.BookReward>,
    @JvmField val amount: Int,
    @JvmField val userRanking: Int,
)
