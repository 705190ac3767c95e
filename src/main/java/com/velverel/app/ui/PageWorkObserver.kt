package com.velverel.app.ui

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.f0_2
import com.facebook.appevents.l_2

/**
 * Tracks the page only when the state is SUCCEEDED and l_2.j is non-null. Any other state does
 * nothing.
 */
class PageWorkObserver(val activity: BaseActivity, val page: String) :
    Observer<f0_2?> {
    override fun onChanged(t: f0_2?) {
        if (t?.b == WorkInfo.State.SUCCEEDED) {
            l_2.j?.let {
                activity.trackPageWithMap(page, it)
            }
        }
    }
}
