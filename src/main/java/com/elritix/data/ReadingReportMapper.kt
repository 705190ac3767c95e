/*
 * Copies the five fields of a ReadingReportModel positionally into a ReadingReport: total, today
 * and reward time, then status and message.
 */
package com.elritix.data

import ae.ReadingReport
import com.elritix.data.network.model.ReadingReportModel

internal object ReadingReportMapper : (ReadingReportModel) -> ReadingReport {
    override fun invoke(item: ReadingReportModel): ReadingReport {
        return ReadingReport(
            item.totalTime,
            item.todayTime,
            item.rewardTime,
            item.status,
            item.message
        )
    }
}
