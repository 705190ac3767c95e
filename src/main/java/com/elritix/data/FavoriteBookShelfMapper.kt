package com.elritix.data

import domain.BookExtension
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
