/*
 * Builds a RankingBookList that keeps the model's title and converts each book through g0_2.U, in
 * the same order.
 */
package com.elritix.data

import model.RankingBookList
import com.elritix.data.network.model.RankingBookListModel

object RankingBookListModelMapper : Function1<RankingBookListModel, RankingBookList> {
    override operator fun invoke(it: RankingBookListModel): RankingBookList {

        return RankingBookList(it.title, it.books.map { el -> androidx.work.g0_2.U(el) })
    }
}
