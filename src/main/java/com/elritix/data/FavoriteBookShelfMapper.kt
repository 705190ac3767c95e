package com.elritix.data

import app.model.BookExtension
import entity.BookExtensionEntity
import mapper.ModelMapper

/**
 * Hands each entity straight to ModelMapper.toBookExtension.
 */
internal object FavoriteBookShelfMapper : Function1<BookExtensionEntity, BookExtension> {
    @Override
    override fun invoke(entity: BookExtensionEntity): BookExtension {
        return ModelMapper.toBookExtension(entity)
    }
}
