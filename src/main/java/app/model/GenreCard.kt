package app.model

data class GenreCard(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val items: List<com.elritix.domain.model.Genre>,
)
