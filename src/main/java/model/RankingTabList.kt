/*
 * Wraps the list of ranking tabs.
 */
package model

import com.elritix.domain.model.RankingTab

data class RankingTabList(
    @JvmField val tabs: List<RankingTab>,
)
