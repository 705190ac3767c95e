/*
 * Copies a cash-log detail model into ExchangeCashLogDetail. The cash value goes into both the
 * second and third arguments, the fourth is fixed at 0, and timeline is widened to Long.
 */
package com.elritix.data

import com.elritix.data.network.model.ExchangeCashLogDetailModel
import app.model.ExchangeCashLogDetail

object WithdrawListDetailTransform : (ExchangeCashLogDetailModel) -> ExchangeCashLogDetail {
    override fun invoke(it: ExchangeCashLogDetailModel): ExchangeCashLogDetail = ExchangeCashLogDetail(
        it.id,
        it.cash,
        it.cash,
        0,
        it.status,
        it.channel,
        it.timeline.toLong(),
        it.typeText,
        it.channelText,
        it.statusText
    )
}
