/*
 * Pairs a book with its BookExtension and copies the values the shelf reads out of the two.
 */
package app.model

import model.BookCover

data class ShelfBook(
    @JvmField val book: Book,
    @JvmField val extension: BookExtension,
) {
    /**
     * record is the same BookExtension object as extension. The fields below copy values from book
     * and extension at construction.
     */
    @JvmField val record: BookExtension = extension
    @JvmField val bookId: Int = book.id
    @JvmField val name: String = book.name
    @JvmField val cover: BookCover = book.cover
    @JvmField val chapterTitle: String = extension.chapterTitle
}
