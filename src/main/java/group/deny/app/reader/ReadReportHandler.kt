package group.deny.app.reader

import android.content.Intent
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ae.ReadingReport

class ReadReportHandler(
    private val activity: ReaderActivity
) : (ComponentResource) -> Unit {

    override fun invoke(resource: ComponentResource) {
        // Only CommentStatus resources with non-null data do anything; all others are ignored.
        if (resource.state is CommentStatus) {
            val data = resource.data as ReadingReport?
            if (data != null) {
                with(activity) {
                    stopReportTimer()
                    // The next report is due when the reading task would be done: reward time
                    // less today's time, in seconds (e.g. 600 - 570 gives 30 s, 30000 ms for the
                    // timer); a done task (status 1) is not reported again.
                    val next = if (data.status == 1) 0 else maxOf(0, data.rewardTime - data.todayTime)
                    val nextTime = next * 1000L
                    if (next > 0) startReportTimer(nextTime)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("elritix.intent.action.READ_REPORT")
                        .putExtra("next_time", next)
                        .putExtra("new_remind", data.status == 1)
                        .putExtra("premium", 0)
                        .putExtra("message", data.message)
                        .putIntegerArrayListExtra("ids", ArrayList<Int>())
                    )
                }
            }
        }
    }
}
