package com.elritix.data

import account.User

class TokenDisposableCallback internal constructor(private val store: Store) :
    (User) -> Unit {
    override fun invoke(user: User) {
        val token = user.token
        store.token = token
        // A null token stays null in the store, but the API receives an empty string instead.
        store.api.setToken(token ?: "")
        store.balanceInfo = androidx.work.g0_2.b0(user)
        store.tokenState = user.state

        if (user.type == 9) {
            val expireTime = user.expireTime
            val now = System.currentTimeMillis() / 1000
            when {
                expireTime < now -> {
                }
                expireTime == now -> {
                }
                else -> {
                }
            }
        }
    }
}
