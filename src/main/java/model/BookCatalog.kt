package model

data class BookCatalog(
    @JvmField val book: BookInfo,
    @JvmField val bookExtension: app.model.BookExtension,
) {
    @JvmField val info: BookInfo = book
    @JvmField val extension: app.model.BookExtension = bookExtension
}
