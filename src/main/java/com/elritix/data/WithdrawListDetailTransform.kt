package com.elritix.data

import com.elritix.data.network.model.ExchangeCashLogDetailModel
import app.model.ExchangeCashLogDetail

object WithdrawListDetailTransform : (ExchangeCashLogDetailModel) -> ExchangeCashLogDetail {
    /**
     * Single-item form of WithdrawListTransform, copying the same ten fields in the same order.
     */
    override fun invoke(it: ExchangeCashLogDetailModel): ExchangeCashLogDetail = ExchangeCashLogDetail(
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
