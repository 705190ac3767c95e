/*
 * Holds a book's name, author, score text, intro and group id.
 */
package app.model

data class GradeBook(
    @JvmField val bookId: Int,
    @JvmField val bookName: String,
    @JvmField val author: String,
    @JvmField val score: String,
    @JvmField val intro: String,
    @JvmField val groupId: Int,
)
