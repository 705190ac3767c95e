/*
 * A ranked book; id is a Long here, unlike the Int ids elsewhere, and cover may be null.
 */
package com.elritix.domain.model

import model.BookCover

data class RankingBook(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val category: String,
    @JvmField val wordCount: Int,
    @JvmField val cover: BookCover?,
)
