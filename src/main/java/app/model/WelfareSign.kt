package app.model

/**
 * The check-in week: each day's reward and whether it is signed. Today's reward is the last signed
 * day's, the next one the first unsigned day's.
 */
data class WelfareSign(
    @JvmField val items: List<SignItem>,
    @JvmField val background: String = "",
) {
    @JvmField val days: List<SignItem> = items
    @JvmField val reward: Int = items.lastOrNull { it.status == "signed" }?.reward ?: 0
    @JvmField val nextReward: Int = items.firstOrNull { it.status != "signed" }?.reward ?: 0
}
