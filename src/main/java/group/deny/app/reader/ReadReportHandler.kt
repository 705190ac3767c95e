package group.deny.app.reader

import android.content.Intent
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.ActionDialogDataModel

class ReadReportHandler(
    private val activity: ReaderActivity
) : (ComponentResource) -> Unit {

    override fun invoke(resource: ComponentResource) {
        // Only CommentStatus resources with non-null data do anything; all others are ignored.
        if (resource.state is CommentStatus) {
            val data = resource.data as ActionDialogDataModel?
            if (data != null) {
                with(activity) {
                    stopReportTimer()
                    // nextTime is in seconds, e.g. 30 becomes 30000 ms for the timer, while the
                    // broadcast carries the raw value.
                    val nextTime = data.nextTime * 1000L
                    startReportTimer(nextTime)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("elritix.intent.action.READ_REPORT")
                        .putExtra("next_time", data.nextTime)
                        .putExtra("new_remind", data.newRemind)
                        .putExtra("premium", data.premium)
                        .putExtra("message", data.message)
                        .putIntegerArrayListExtra("ids", data.ids as ArrayList<Int>)
                    )
                }
            }
        }
    }
}
