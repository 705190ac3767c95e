/*
 * Returns true only while the store's token state is above zero.
 */
package com.elritix.data

class BalanceRefreshSubscriber internal constructor(private val store: Store) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return store.tokenState > 0
    }
}
