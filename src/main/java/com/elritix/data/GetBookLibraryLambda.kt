package com.elritix.data

import model.BookCatalog
import app.model.BookExtension
import sd.BookHistoryEntity
import vd.toBookInfo

/**
 * favorite becomes true only when it equals exactly 1; any other value gives false. The extension
 * id is the book's id.
 */
internal object GetBookLibraryLambda : (List<BookHistoryEntity>) -> List<BookCatalog> {
    override fun invoke(entity: List<BookHistoryEntity>): List<BookCatalog> {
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
                    m.favTime,
                    m.autoSubscribe,
                    m.progress,
                    m.favorite == 1
                )
            )
        }
    }
}
