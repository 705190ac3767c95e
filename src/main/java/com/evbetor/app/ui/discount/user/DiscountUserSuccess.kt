/*
 * Success state of UserDiscountState carrying the fetched DiscountInfo, printed as
 * Success(item=...).
 */
package com.evbetor.app.ui.discount.user

import model.DiscountInfo

data class DiscountUserSuccess(val item: DiscountInfo) : UserDiscountState() {

    override fun toString(): String = "Success(item=$item)"
}
