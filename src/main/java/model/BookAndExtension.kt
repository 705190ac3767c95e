package model

data class BookAndExtension(
    @JvmField val book: app.model.Book,
    @JvmField val extension: app.model.BookExtension,
)
