package com.elritix.data

import entity.User

// The user row (room's entity.User) keeps no state, type or expiry columns: the login flow only
// emits a row holding a token, so such a row counts as logged in (state 1), of the ordinary type 0,
// without an expiry time.
private val User.state: Int get() = if (token.isNullOrEmpty()) 0 else 1
private val User.type: Int get() = 0
private val User.expireTime: Long get() = 0L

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
