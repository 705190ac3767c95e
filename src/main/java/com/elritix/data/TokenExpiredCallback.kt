package com.elritix.data

import app.model.DataModel
import com.elritix.data.database.AppDatabase

class TokenExpiredCallback internal constructor(private val store: Store) :
    (String) -> Unit {
    /**
     * Clears the token, state, balance and stored balance rows without reading the message.
     */
    override fun invoke(it: String) {
        store.tokenState = 0
        store.balanceInfo = null
        store.token = null
        store.api.setToken("")
        (store.database.db.target as AppDatabase).balanceDao().clear()
    }
}
