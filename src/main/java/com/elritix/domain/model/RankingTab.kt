/*
 * A ranking tab with its filter options and an Int type and sort.
 */
package com.elritix.domain.model

data class RankingTab(
    @JvmField val name: String,
    @JvmField val id: Int,
    @JvmField val selects: List<RankingSelect>,
    @JvmField val type: Int,
    @JvmField val sort: Int,
)
