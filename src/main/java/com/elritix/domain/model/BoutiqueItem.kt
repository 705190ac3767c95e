/*
 * A boutique book item with its cover and cover size.
 */
package com.elritix.domain.model

import model.BookCover

data class BoutiqueItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val category: String,
    @JvmField val readNum: Int,
    @JvmField val cover: BookCover?,
    @JvmField val coverUrl: String,
    @JvmField val coverWidth: Int,
    @JvmField val coverHeight: Int,
    @JvmField val subTitle: String = "",
) {
    /**
     * These seven fields repeat name, desc, readNum, coverWidth and coverHeight under other names;
     * they are set once at construction, are not part of equals or hashCode, and copy recomputes
     * them from the new values.
     */
    @JvmField val title: String = name
    @JvmField val description: String = desc
    @JvmField val intro: String = desc
    @JvmField val readCount: Int = readNum
    @JvmField val readerCount: Int = readNum
    @JvmField val coverX: Int = coverWidth
    @JvmField val coverY: Int = coverHeight
}
