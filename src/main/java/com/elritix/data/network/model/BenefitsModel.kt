/*
 * Groups three BenefitsListModel lists from welfare_list, once_welfare_list and
 * reuse_welfare_list, plus an optional banner that defaults to null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitsModel(
    @Json(name = "welfare_list") val welfareList: List<BenefitsListModel> = emptyList(),
    @Json(name = "once_welfare_list") val onceList: List<BenefitsListModel> = emptyList(),
    @Json(name = "reuse_welfare_list") val reuseList: List<BenefitsListModel> = emptyList(),
    @Json(name = "banner") val banner: LinkBannerModel? = null
)
