/*
 * Converts network wallet-detail models into app WalletDetail objects, one per input and in the
 * same order, passing eight fields positionally to the constructor.
 */
package com.elritix.data

import com.elritix.data.network.model.WalletDetailsModel
import app.model.WalletDetail

object IncomeListTransform : (List<WalletDetailsModel>) -> List<WalletDetail> {
    override fun invoke(it: List<WalletDetailsModel>): List<WalletDetail> = it.map {
        WalletDetail(
            it.id,
            it.coin,
            it.bonus,
            it.title,
            it.time,
            it.type,
            it.status,
            it.remark
        )
    }
}
