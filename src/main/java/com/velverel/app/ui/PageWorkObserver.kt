package com.velverel.app.ui

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.facebook.appevents.l_2

/**
 * Shows the page's dialogs only when the state is SUCCEEDED and l_2.j is non-null. Any other state does
 * nothing.
 */
class PageWorkObserver(val activity: BaseActivity, val page: String) :
    Observer<WorkInfo?> {
    override fun onChanged(t: WorkInfo?) {
        if (t?.state == WorkInfo.State.SUCCEEDED) {
            l_2.j?.let {
                activity.showDialogs(page, it)
            }
        }
    }
}
