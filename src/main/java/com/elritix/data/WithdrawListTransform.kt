package com.elritix.data

import com.elritix.data.network.model.ExchangeCashLogModel
import app.model.ExchangeCashLog

object WithdrawListTransform : (List<ExchangeCashLogModel>) -> List<ExchangeCashLog> {
    /**
     * Copies all ten fields positionally; reordering constructor parameters would silently swap
     * values of equal type.
     */
    override fun invoke(it: List<ExchangeCashLogModel>): List<ExchangeCashLog> = it.map {
        ExchangeCashLog(
            it.id,
            it.coin,
            it.money,
            it.fee,
            it.status,
            it.type,
            it.time,
            it.title,
            it.account,
            it.remark
        )
    }
}
