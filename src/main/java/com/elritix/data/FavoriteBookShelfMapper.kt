package com.elritix.data

import app.model.BookExtension
import entity.LibraryEntity
import mapper.ModelMapper

/**
 * Hands each entity straight to ModelMapper.toBookExtension.
 */
internal object FavoriteBookShelfMapper : Function1<LibraryEntity, BookExtension> {
    @Override
    override fun invoke(entity: LibraryEntity): BookExtension {
        return ModelMapper.toBookExtension(entity)
    }
}
