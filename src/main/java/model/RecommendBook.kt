package model

data class RecommendBook(
    @JvmField val title: String,
    @JvmField val books: List<app.model.Book>,
)
