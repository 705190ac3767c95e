/*
 * Stores books in `book`, one row per bookId, which holds the entity's id. save and insertBooks
 * both go through the same INSERT OR REPLACE adapter, so writing a book whose id is already stored
 * replaces its whole row. read is the single row-to-Book mapping, used by getBook and by
 * ExtendBookDao. insertBooks merges brief books into the stored ones, so a list response does not
 * wipe a book's detail fields.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.Book
import entity.ImageEntity

class BookDaoImpl(val database: RoomDatabase) {

    /**
     * vert is stored as the ImageEntity's inner string, or null; read rebuilds an ImageEntity only
     * when the column is not null.
     */
    val insertAdapter = insertAdapter<Book>(database, "book", COLUMNS) {
        arrayOf(
            it.id, it.name, it.chapterCount, it.authorName, it.authorId, it.vert?.vert, it.caption, it.shortCaption,
            it.category, it.subcategory, it.lastChapterId, it.lastChapterTitle, it.chapterUpdateTime, it.voteNumber,
            it.readNumber, it.status, it.label, it.tags, it.wordCount, it.sectionId, it.entireSubscribe,
            it.bookUpdateTime, it.chapterLatestUpdate, it.evaluation, it.bookUpdateState, it.score, it.bookTag,
            it.createTime, it.copyright, it.isOriginal, it.ageClass, it.authorHomeLink, it.vipBookLabel
        )
    }

    /**
     * read turns bookUpdateState into a boolean that is true for any non-zero value, so writing 0
     * makes it false.
     */
    private val clearUpdateFlagStatement = statement(database, "update book set bookUpdateState = 0 where bookId = ?")

    /**
     * Gives null when no row has this id.
     */
    fun getBook(id: Int): Book? =
        database.queryList("select * from book where bookId = ?", id, row = ::read).firstOrNull()

    fun save(book: Book) = database.inTransaction { insertAdapter.insert(book) }

    fun clearUpdateFlag(id: Int) {
        database.execute(clearUpdateFlagStatement, id)
    }

    /**
     * The arguments follow Book's constructor order. Each column is looked up by name, so a
     * missing column throws, while a NULL text column becomes "".
     */
    fun read(cursor: Cursor) = Book(
        cursor.int("bookId"), cursor.text("name"), cursor.int("chapterCount"), cursor.text("authorName"),
        cursor.int("authorId"), cursor.textOrNull("vert")?.let { ImageEntity(it) }, cursor.text("caption"),
        cursor.text("shortCaption"), cursor.text("category"), cursor.text("subcategory"), cursor.int("lastChapterId"),
        cursor.text("lastChapterTitle"), cursor.long("chapterUpdateTime"), cursor.int("voteNumber"),
        cursor.int("readNumber"), cursor.int("status"), cursor.text("label"), cursor.text("tags"),
        cursor.int("wordCount"), cursor.int("sectionId"), cursor.bool("entireSubscribe"), cursor.long("bookUpdateTime"),
        cursor.long("chapterLatestUpdate"), cursor.text("evaluation"), cursor.bool("bookUpdateState"),
        cursor.float("score"), cursor.text("bookTag"), cursor.long("createTime"), cursor.text("copyright"),
        cursor.int("isOriginal"), cursor.text("ageClass"), cursor.text("authorHomeLink"), cursor.int("vipBookLabel")
    )

    companion object {
        val COLUMNS = listOf(
            "bookId", "name", "chapterCount", "authorName", "authorId", "vert", "caption", "shortCaption", "category",
            "subcategory", "lastChapterId", "lastChapterTitle", "chapterUpdateTime", "voteNumber", "readNumber",
            "status", "label", "tags", "wordCount", "sectionId", "entireSubscribe", "bookUpdateTime",
            "chapterLatestUpdate", "evaluation", "bookUpdateState", "score", "bookTag", "createTime", "copyright",
            "isOriginal", "ageClass", "authorHomeLink", "vipBookLabel"
        )

        /**
         * Saves [books]; the caller runs it in a transaction. A brief book (from a list response)
         * carries no detail fields, so it does not replace a stored book: only its shelf-facing
         * fields are taken over.
         */
        @JvmStatic
        fun insertBooks(dao: BookDaoImpl, books: List<Book>, isBrief: Boolean) {
            // Example: with isBrief true and book 5 already stored, a brief book 5 whose vert is
            // null keeps the stored cover and detail fields, and takes its name, chapter count,
            // last chapter, update time and status from the brief book. When nothing is stored or
            // isBrief is false, the incoming book is written as it is. Each brief book costs one
            // lookup query.
            books.forEach { book ->
                val stored = if (isBrief) dao.getBook(book.id) else null
                dao.insertAdapter.insert(
                    stored?.copy(
                        name = book.name, vert = book.vert ?: stored.vert, chapterCount = book.chapterCount,
                        lastChapterId = book.lastChapterId, lastChapterTitle = book.lastChapterTitle,
                        chapterUpdateTime = book.chapterUpdateTime, status = book.status
                    ) ?: book
                )
            }
        }
    }
}
