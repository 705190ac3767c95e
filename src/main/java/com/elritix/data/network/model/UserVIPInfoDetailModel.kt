/*
 * Bundles the VIP recharge options with privilege info.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key data fills rechargeList; privilegeInfo defaults to a new PrivilegeInfoModel, so it is
 * never null.
 */
@JsonClass(generateAdapter = true)
data class UserVIPInfoDetailModel(
    @Json(name = "data") val rechargeList: List<UserVIPRechargeModel> = emptyList(),
    @Json(name = "privilege_info") val privilegeInfo: PrivilegeInfoModel = PrivilegeInfoModel()
)
