/*
 * Pairs the list of purchasable VIP products with the privilege information.
 */
package com.velverel.app.ui.vip

import app.model.PrivilegeInfo

data class UserVIPInfoDetailWrapper(
    val rechargeList: ArrayList<VipProductWrapper>,
    val privilegeInfo: PrivilegeInfo
)
