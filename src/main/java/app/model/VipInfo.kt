package app.model

data class VipInfo(
    @JvmField val isVip: Boolean,
    @JvmField val expiryTime: Long,
    @JvmField val expireDesc: String = "",
) {
    @JvmField val expireTime: Long = expiryTime
}
