/*
 * Side effect for the Observable refresh: writes the fetched balance's coin, bonus and voucher to
 * the store's database.
 */
package com.elritix.data.transform

import com.elritix.data.Store
import com.elritix.data.network.model.BalanceModel

internal class ObservableBalanceStorer(private val store: Store) : (BalanceModel) -> Unit {
    override fun invoke(it: BalanceModel) {
        store.database.saveBalance(it.coin, it.bonus, it.voucher)
    }
}
