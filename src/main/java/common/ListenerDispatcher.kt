package common

import com.evbetor.app.ui.account.BindPhoneActivity
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.CountDownChronometer
import com.evbetor.app.widget.CountDownListener
import net.lorrefen.sxyd.app.R

/**
 * The code timer's listener on the phone-binding screen (kind 24), as TaggedWrapper (out of the
 * build) has it: when the countdown ends the timer is a "get code" button again.
 */
class ListenerDispatcher(val target: Any, val kind: Int) : CountDownListener {
    override fun onChronometerFinish(countdownView: CountDownChronometer) {
        countdownView.isEnabled = true
        countdownView.setText(CommonUtils.convertChinese((target as BindPhoneActivity).getString(R.string.bind_code_hint)))
    }

    /** The button is reset only when no time is left; a tick with time remaining leaves it as it is. */
    override fun onChronometerTick(countdownView: CountDownChronometer) {
        if (countdownView.getTime() == 0L) {
            countdownView.isEnabled = true
            countdownView.setText(CommonUtils.convertChinese((target as BindPhoneActivity).getString(R.string.bind_code_hint)))
        }
    }
}
