package domain

data class StoreFeatured(
    @JvmField val sections: List<app.model.Recommend>,
    @JvmField val selected: List<app.model.Book2>,
    @JvmField val page: Int,
    @JvmField val title: String,
    @JvmField val total: Int,
    @JvmField val size: Int,
)
