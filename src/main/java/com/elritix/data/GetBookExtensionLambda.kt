/*
 * Converts a stored library entry into a BookExtension via toBookExtension and holds no state.
 */
package com.elritix.data

import app.model.BookExtension
import entity.LibraryEntity
import vd.toBookExtension

internal object GetBookExtensionLambda : (LibraryEntity) -> BookExtension {
    override fun invoke(it: LibraryEntity): BookExtension {
        return it.toBookExtension()
    }

}
