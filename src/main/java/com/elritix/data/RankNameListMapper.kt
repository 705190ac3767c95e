/*
 * Copies the id, name and type of each rank name model into a RankName, keeping input order and
 * size.
 */
package com.elritix.data

import app.model.RankName
import com.elritix.data.network.model.RankNameModel

object RankNameListMapper : Function1<List<RankNameModel>, List<RankName>> {
    override operator fun invoke(it: List<RankNameModel>): List<RankName> =
        it.map { el -> RankName(el.id, el.name, el.type) }
}
