package app.model

data class WelfareSign(
    @JvmField val reward: Int,
    @JvmField val nextReward: Int,
    @JvmField val items: List<SignItem>,
)
