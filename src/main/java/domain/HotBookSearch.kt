package domain

data class HotBookSearch(
    @JvmField val keyword: String,
    @JvmField val books: List<app.model.Book>,
)
