package com.elritix.data

import app.model.DataModel
import com.elritix.data.database.AppDatabase

class TokenExpiredCallback internal constructor(private val store: Store) :
    (DataModel) -> Unit {
    /**
     * Clears the token, state, balance and stored balance rows without reading the data model.
     */
    override fun invoke(it: DataModel) {
        store.tokenState = 0
        store.balanceInfo = null
        store.token = null
        store.api.setToken("")
        (store.database.db.database as AppDatabase).balanceDao().clear()
    }
}
