/*
 * Converts the network ranking tab list into the domain RankingTabList, copying each tab's name,
 * type and sort and each select's name and value, and keeping both list orders.
 */
package com.elritix.data

import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import model.RankingTabList
import com.elritix.data.network.model.RankingTabListModel

object RankingTabListMapper : Function1<RankingTabListModel, RankingTabList> {
    override operator fun invoke(it: RankingTabListModel): RankingTabList {
        // Tab and select ids arrive as strings and are parsed with toIntOrNull, so a bad id
        // becomes 0 instead of throwing: "12" gives 12, while "" or "a1" gives 0.
        return RankingTabList(
            tabs = it.tabs.map { el -> el.let { tab ->
                RankingTab(
                    tab.name,
                    tab.id.toIntOrNull() ?: 0,
                    tab.selects.map { ell -> ell.let { select ->
                        RankingSelect(select.id.toIntOrNull() ?: 0, select.name, select.value)
                    } },
                    tab.type,
                    tab.sort
                )
            } }
        )
    }
}
