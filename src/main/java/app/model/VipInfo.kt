package app.model

/**
 * title and subtitle are the texts the account page shows while VIP is not open. isOpen is also
 * read as isVip, expireTime as expiryTime (seconds).
 */
data class VipInfo(
    @JvmField val isVip: Boolean,
    @JvmField val expiryTime: Long,
    @JvmField val expireDesc: String = "",
    @JvmField val title: String = "",
    @JvmField val subtitle: String = "",
) {
    @JvmField val expireTime: Long = expiryTime
    @JvmField val isOpen: Boolean = isVip
}
