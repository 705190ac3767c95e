package com.elritix.data

import app.model.BookExtension
import sd.BookExtensionEntity
import vd.toBookExtension

/**
 * Converts a stored extension to a BookExtension through toBookExtension.
 */
internal object GetBookExtensionLambda : (BookExtensionEntity) -> BookExtension {
    override fun invoke(it: BookExtensionEntity): BookExtension {
        return it.toBookExtension()
    }

}
