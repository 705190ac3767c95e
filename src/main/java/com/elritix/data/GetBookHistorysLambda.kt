/*
 * Builds BookCatalog entries from joined book rows, in list order. Each converted book is paired
 * with a BookExtension assembled from the row's chapter, position, title, read time,
 * auto-subscribe flag and user id.
 */
package com.elritix.data

import model.BookCatalog
import app.model.BookExtension
import entity.ExtendBook
import vd.toBookInfo

/**
 * favorite is the stored flag. The extension
 * id is the book's id.
 */
internal object GetBookHistorysLambda : (List<ExtendBook>) -> List<BookCatalog> {
    /**
     * Arguments are positional, so reordering the BookExtension constructor's parameters could
     * misplace these values, and favorite fills two of them.
     */
    override fun invoke(entity: List<ExtendBook>): List<BookCatalog> {
        return entity.map { m ->
            BookCatalog(
                m.book.toBookInfo(),
                BookExtension(
                    m.book.id,
                    m.chapterId,
                    m.chapterPosition,
                    m.indexPosition,
                    m.chapterTitle,
                    m.readTime,
                    m.favorite,
                    m.autoSubscribe,
                    m.uid,
                    m.favorite
                )
            )
        }
    }
}
