package domain

data class BookList(
    @JvmField val title: String,
    @JvmField val books: List<app.model.Book>,
)
