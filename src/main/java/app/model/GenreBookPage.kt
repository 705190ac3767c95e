/*
 * Holds a page of book summaries with next. books is the same list as items.
 */
package app.model

data class GenreBookPage(
    @JvmField val items: List<BookSummary>,
    @JvmField val next: Int,
) {
    @JvmField val books: List<BookSummary> = items
}
