/*
 * Forwards each received user info into the model's userInfos subject, unchanged.
 */
package com.evbetor.app.ui.subscribe

import app.model.UserInfo

internal class UserInfoConsumer(private val model: SubscribeViewModel) : (UserInfo) -> Unit {
    override fun invoke(value: UserInfo) {
        model.userInfos.onNext(value)
    }
}
