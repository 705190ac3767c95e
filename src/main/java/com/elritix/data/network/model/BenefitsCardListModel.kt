/*
 * A generic page: a list of T under "data" with a "total" count. Reading it needs an adapter built
 * for a concrete T.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BenefitsCardListModel<T>(
    @Json(name = "data") val data: List<T> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
