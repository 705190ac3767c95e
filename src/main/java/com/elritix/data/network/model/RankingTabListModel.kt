/*
 * Ranking tabs, each with a String id and name, Int type and sort, and its Select choices. Each
 * Select holds id, name and value strings. An absent tabs or selects key yields an empty list
 * rather than null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class RankingTabListModel(
    @Json(name = "tabs") val tabs: List<Tab> = emptyList()
) {
    /** One ranking tab with its filter choices. */
    data class Tab(
        @Json(name = "id") val id: String = "",
        @Json(name = "name") val name: String = "",
        @Json(name = "selects") val selects: List<Select> = emptyList(),
        @Json(name = "type") val type: Int = 0,
        @Json(name = "sort") val sort: Int = 0
    )

    /** One filter choice of a tab. */
    data class Select(
        @Json(name = "id") val id: String = "",
        @Json(name = "name") val name: String = "",
        @Json(name = "value") val value: String = ""
    )
}
