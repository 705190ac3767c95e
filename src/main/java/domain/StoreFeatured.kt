/*
 * Featured store data: recommend sections, selected books, and the page, title, total and size
 * values.
 */
package domain

import app.model.Book2
import app.model.Recommend

data class StoreFeatured(
    @JvmField val sections: List<Recommend>,
    @JvmField val selected: List<Book2>,
    @JvmField val page: Int,
    @JvmField val title: String,
    @JvmField val total: Int,
    @JvmField val size: Int,
)
