package com.elritix.data

import app.model.GenreBookPage
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel

/**
 * A page of found books; the next page is the server's next id while it has more, else -1 (the
 * lists end their paging, and show their empty state, on -1).
 */
internal object SearchBookMapper : (PaginationModel<SearchBookModel>) -> GenreBookPage {
    override fun invoke(page: PaginationModel<SearchBookModel>): GenreBookPage =
        GenreBookPage(AuthorOtherBookMapper(page.items), if (page.hasMore) page.nextId.toIntOrNull() ?: 0 else -1)
}
