/*
 * A page of search hits with its keyword, a next value and the total.
 */
package com.elritix.domain.model

data class SearchResult(
    @JvmField val keyword: String,
    @JvmField val books: List<BookItem>,
    @JvmField val next: Int,
    @JvmField val total: Int,
)
