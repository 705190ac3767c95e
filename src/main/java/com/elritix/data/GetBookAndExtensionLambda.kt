/*
 * Pairs a BookInfo with the current user's library entry for the book id given at construction,
 * not the id inside the BookInfo. When no entry exists, a new LibraryEntity(bookId) is used, so
 * the extension is never null.
 */
package com.elritix.data

import entity.LibraryEntity
import com.elritix.data.database.AppDatabase
import model.BookCatalog
import model.BookInfo
import vd.toBookExtension

internal class GetBookAndExtensionLambda(
    private val repository: BookDataRepository,
    private val bookId: Int
) : (BookInfo) -> BookCatalog {
    override fun invoke(it: BookInfo): BookCatalog {
        val dataSources = repository.store
        return BookCatalog(
            book = it,
            bookExtension = ((dataSources.database.db.target as AppDatabase).libraryDao().find(dataSources.userId(), bookId) ?: LibraryEntity(bookId))
                .toBookExtension()
        )
    }

}
