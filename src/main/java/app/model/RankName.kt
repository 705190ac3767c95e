package app.model

data class RankName(
    @JvmField val id: Int,
    @JvmField val name: String,
    /** The ranking's key, which its book list is asked for by (e.g. "hot"). */
    @JvmField val type: String = "",
) {
    @JvmField val title: String = name
}
