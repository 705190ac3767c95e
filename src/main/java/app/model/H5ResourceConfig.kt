package app.model

data class H5ResourceConfig(
    @JvmField val version: Int,
    @JvmField val url: String,
    @JvmField val expireTime: Long,
)
