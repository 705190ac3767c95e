package com.elritix.data

import app.model.Book
import domain.HotBookSearch
import com.elritix.data.network.model.HotBookSearchModel

object HotBookSearchMapper : (HotBookSearchModel) -> HotBookSearch {
    override fun invoke(hotBook: HotBookSearchModel): HotBookSearch {
        // The model carries no keyword, so it is left empty; books are converted one by one in input order.
        return HotBookSearch(
            "",
            hotBook.books.fold(ArrayList(hotBook.books.size)) { acc: ArrayList<Book>, model ->
                acc.apply { add(androidx.work.g0_2.y(model)) }
            })
    }
}
