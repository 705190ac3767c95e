package app.model

data class AdConfig2(
    @JvmField val id: Int,
    @JvmField val hoursEm: Int,
    @JvmField val hoursPm: Int,
)
