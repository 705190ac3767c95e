/*
 * Converts cash-log models into ExchangeCashLog objects, one per input and in the same order. The
 * cash value goes into both the second and third arguments, the fourth is fixed at 0, and timeline
 * becomes Long.
 */
package com.elritix.data

import com.elritix.data.network.model.ExchangeCashLogModel
import app.model.ExchangeCashLog

object WithdrawListTransform : (List<ExchangeCashLogModel>) -> List<ExchangeCashLog> {
    override fun invoke(it: List<ExchangeCashLogModel>): List<ExchangeCashLog> = it.map {
        ExchangeCashLog(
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
}
