package group.deny.app.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import net.lorrefen.sxyd.app.R

class ReaderBroadcastReceiver(
    private val activity: ReaderActivity,
    private val type: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // Type 0 handles battery and minute-tick broadcasts. Any other type handles the mission
        // broadcast.
        when (type) {
            0 -> {
                if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                    val i = intent.getIntExtra("level", 0)
                    activity.pageView.setBattery(i)
                } else if (Intent.ACTION_TIME_TICK == intent.action) {
                    activity.pageView.redraw()
                }
            }
            else -> {
                val next: Int = intent.getIntExtra("next_time", 0)
                activity.lastPosition = next
                // A next_time of 0 stops the report timer. A missing extra also reads as 0.
                if (next == 0) {
                    activity.stopReportTimer()
                }
                val remind: Boolean = intent.getBooleanExtra("new_remind", false)
                activity.pendingPage = intent.getIntExtra("premium", 0)
                val message = intent.getStringExtra("message")
                val ids = intent.getIntegerArrayListExtra("ids") as ArrayList<Int>
                // lastPosition and pendingPage are already updated before this early return on an
                // empty id list.
                if (ids.size == 0) {
                    return
                }
                if (remind) {
                    val readerViewModel = activity.viewModel
                    val list = readerViewModel.chapterQueue
                    // The queue is replaced with the broadcast ids, not appended to.
                    list.clear()
                    list.addAll(ids)
                    if (message != null && message.isNotEmpty() && remind) {
                        activity.missionToast.visibility = View.VISIBLE
                        activity.missionMessage.text = message
                        activity.missionImage.setImageResource(R.drawable.img_mission_accomplish)
                        val animatorStart = activity.animatorStart
                        // The toast starts shifted right by its own width so animatorStart slides
                        // it in. The type 1 listener then chains the exit animation.
                        activity.missionToast.translationX = activity.missionToast.width.toFloat()
                        val animatorListener = MissionToastAnimatorListener(activity, 1)
                        animatorStart.addListener(animatorListener)
                        activity.animatorStart.start()
                    }
                }
            }
        }
    }
}
