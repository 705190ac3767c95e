/*
 * Converts every rank book model through g0_2.U, keeping list order; an empty input gives an empty
 * list.
 */
package com.elritix.data

import app.model.RankBook
import com.elritix.data.network.model.RankBookModel

object RankBookListMapper : Function1<List<RankBookModel>, List<RankBook>> {
    override operator fun invoke(it: List<RankBookModel>): List<RankBook> = it.map { el -> androidx.work.g0_2.U(el) }
}
