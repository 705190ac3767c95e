package domain

data class RecommendGroup(
    @JvmField val title: String,
    @JvmField val items: List<app.model.RecommendData>,
)
