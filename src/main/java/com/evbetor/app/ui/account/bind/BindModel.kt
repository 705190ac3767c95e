/*
 * Immutable row data for one platform: icon, sns, snsId, snsNick and bind flag.
 */
package com.evbetor.app.ui.account.bind

import androidx.annotation.DrawableRes

data class BindModel(
    @DrawableRes val iconRes: Int,
    val sns: String,
    val snsId: String,
    val snsNick: String,
    val bind: Boolean
)
