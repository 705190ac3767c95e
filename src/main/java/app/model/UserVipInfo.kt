package app.model

data class UserVipInfo(
    @JvmField val isVip: Boolean,
    @JvmField val renewRef: String,
    @JvmField val renewToken: String,
    @JvmField val expireTime: Long = 0L,
)
