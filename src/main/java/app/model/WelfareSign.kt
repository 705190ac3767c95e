package app.model

/**
 * The check-in week: each day's reward and whether it is signed. The next check-in earns the first
 * unsigned day's reward, the one after it the next day's.
 */
data class WelfareSign(
    @JvmField val items: List<SignItem>,
    @JvmField val background: String = "",
) {
    @JvmField val days: List<SignItem> = items
    @JvmField val reward: Int = items.firstOrNull { it.status != "signed" }?.reward ?: 0
    @JvmField val nextReward: Int = items.filter { it.status != "signed" }.getOrNull(1)?.reward ?: 0
}
