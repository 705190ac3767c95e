/*
 * A title over a list of PrivilegeModel entries, empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PrivilegeInfoModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "privileges") val privileges: List<PrivilegeModel> = emptyList()
)
