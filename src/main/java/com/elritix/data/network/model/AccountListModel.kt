/*
 * One entry of BindAccountModel's accounts list: a platform and a nickname, both defaulting to
 * empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class AccountListModel(
    @Json(name = "sns_platform") val platform: String = "",
    @Json(name = "nickname") val nickname: String = ""
)
