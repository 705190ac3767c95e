/*
 * A book header reference in which image alone has a default, an empty string.
 */
package com.elritix.domain.model

data class BookHeader(
    @JvmField val bookId: Int,
    @JvmField val type: String,
    @JvmField val url: String,
    @JvmField val image: String = "",
)
