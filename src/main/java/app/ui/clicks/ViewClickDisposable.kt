/*
 * A click listener tied to a disposable: each click forwards Unit to the observer until it is
 * disposed, and disposing detaches the listener from the view.
 */
package app.ui.clicks

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import disposables.UiDisposable
import observers.EventObserver

class ViewClickDisposable(
    @JvmField val view: View,
    @JvmField val observer: EventObserver,
) : UiDisposable(), View.OnClickListener {
    override fun dispose() {
        view.setOnClickListener(null)
    }

    override fun onClick(v: View) {
        if (!disposed.get()) {
            observer.onNext(Unit)
        }
        // Click tracking runs on every click, whether or not the listener is disposed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
