package com.elritix.data.network.model

import com.squareup.moshi.Json

data class UserActionDialogDataModel(
    @Json(name = "auto_pay") val autoPay: Boolean = false,
    @Json(name = "data") val data: Map<String, Page> = emptyMap()
) {
    /** The popups of one page, keyed by their position. */
    data class Page(
        @Json(name = "cost_text") val costText: String = "",
        @Json(name = "data") val data: Map<String, UserActionPopActionDetailModel> = emptyMap()
    )
}
