/*
 * Returns the first group's books; an empty list throws, so check it first with
 * BoutiqueGroupsNotEmpty.
 */
package com.velverel.app.ui.boutique

import app.model.Book2
import app.model.BoutiqueGroup

object FirstGroupBooks : (List<BoutiqueGroup>) -> List<Book2> {
    override fun invoke(p1: List<BoutiqueGroup>): List<Book2> {
        return p1[0].books
    }

}
