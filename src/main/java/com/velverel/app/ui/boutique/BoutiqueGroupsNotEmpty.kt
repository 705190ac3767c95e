/*
 * Predicate that passes a list of boutique groups only when it holds at least one group.
 */
package com.velverel.app.ui.boutique

import app.model.BoutiqueGroup

object BoutiqueGroupsNotEmpty : (List<BoutiqueGroup>) -> Boolean {
    override fun invoke(p1: List<BoutiqueGroup>): Boolean {
        return p1.isNotEmpty()
    }

}
