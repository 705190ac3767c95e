/*
 * A book list item; cover is nullable, and status and wordCount are Ints.
 */
package com.elritix.domain.model

import model.BookCover

data class BookItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val category: String,
    @JvmField val status: Int,
    @JvmField val wordCount: Int,
    @JvmField val cover: BookCover?,
)
