package app.model

data class RankName(
    @JvmField val id: Int,
    @JvmField val name: String,
)
