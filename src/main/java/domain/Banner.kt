package domain

data class Banner(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val type: Int,
    @JvmField val image: String,
    @JvmField val link: String,
) {
    @JvmField val title: String = name
}
