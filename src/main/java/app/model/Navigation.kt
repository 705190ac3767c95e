package app.model

data class Navigation(
    @JvmField val sect: Int,
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val icon: String,
    @JvmField val subtitle: String,
    @JvmField val tag: String,
    @JvmField val extra: String,
)
