package com.elritix.data

import app.model.Book
import domain.HotBookSearch
import com.elritix.data.network.model.HotBookSearchModel

object HotBookSearchMapper : (HotBookSearchModel) -> HotBookSearch {
    override fun invoke(hotBook: HotBookSearchModel): HotBookSearch {
        // The keyword passes through unchanged; books are converted one by one in input order.
        return HotBookSearch(
            hotBook.keyword,
            hotBook.books.fold(ArrayList(hotBook.books.size)) { acc: ArrayList<Book>, model ->
                acc.apply { add(androidx.work.g0_2.y(model)) }
            })
    }
}
