/*
 * Maps one library entity to a BookExtension through a stateless, single-argument function object.
 */
package com.elritix.data

import app.model.BookExtension
import entity.LibraryEntity
import vd.toBookExtension

/**
 * Hands each entity straight to toBookExtension.
 */
internal object FavoriteBookShelfMapper : Function1<LibraryEntity, BookExtension> {
    @Override
    override fun invoke(entity: LibraryEntity): BookExtension {
        return entity.toBookExtension()
    }
}
