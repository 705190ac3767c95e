package app.model

/** The user's VIP state as myvip.detail gives it; [expiryTime] is in seconds. */
data class UserVipInfo(
    @JvmField val isVip: Boolean,
    @JvmField val renewRef: String,
    @JvmField val renewToken: String,
    @JvmField val expiryTime: Long = 0L,
    @JvmField val isSubscribed: Boolean = false,
    @JvmField val isOtherPlatform: Boolean = false,
    @JvmField val platform: String = "",
    @JvmField val skuId: String = "",
    @JvmField val timeDesc: String = "",
)
