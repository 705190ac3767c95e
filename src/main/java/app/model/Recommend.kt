/*
 * Describes a recommendation section with its books, banners and icon.
 */
package app.model

import domain.Banner

/**
 * totalCount defaults to the size of books. A section built with three books and no totalCount
 * reports 3.
 */
data class Recommend(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val index: Int,
    @JvmField val id: Int,
    @JvmField val type: Int,
    @JvmField val books: List<Book>,
    @JvmField val banners: List<Banner>,
    @JvmField val icon: String,
    @JvmField val totalCount: Int = books.size,
    @JvmField val more_action: String = "",
)
