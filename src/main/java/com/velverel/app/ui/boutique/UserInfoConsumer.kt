/*
 * Function object bound to a BoutiqueViewModel; it accepts a UserInfo and returns nothing.
 */
package com.velverel.app.ui.boutique

import app.model.UserInfo

class UserInfoConsumer(val viewModel: BoutiqueViewModel) : (UserInfo) -> Unit {
    override fun invoke(p1: UserInfo) {
        throw NullPointerException()
    }
}
