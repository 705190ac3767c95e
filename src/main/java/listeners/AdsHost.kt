package listeners

import android.app.Activity
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.CountDownChronometer
import com.evbetor.app.widget.CountDownListener
import net.lorrefen.sxyd.app.R

/**
 * The code timer's listener on the change-password screen (ChangePassActivity names it by this
 * shrunk name; common.ListenerDispatcher is its twin on the phone-binding screen): when the
 * countdown ends the timer is a "get code" button again.
 */
class AdsHost(val activity: Activity) : CountDownListener {

    override fun onChronometerFinish(countdownView: CountDownChronometer) {
        countdownView.isEnabled = true
        countdownView.setText(CommonUtils.convertChinese(activity.getString(R.string.bind_code_hint)))
    }

    /** The button is reset only when no time is left; a tick with time remaining leaves it as it is. */
    override fun onChronometerTick(countdownView: CountDownChronometer) {
        if (countdownView.getTime() == 0L) {
            onChronometerFinish(countdownView)
        }
    }
}
