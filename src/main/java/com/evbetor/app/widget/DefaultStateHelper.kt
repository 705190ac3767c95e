/*
 * Wraps an optional NewStatusLayout, switching it between empty, error, content and loading states
 * and filling in those states' text, image and retry listener. On destroy it unregisters itself
 * from lifecycleOwner's lifecycle and drops the layout. After that, every method does nothing,
 * because each one reaches the layout through a null-safe call. Removal only happens when
 * lifecycleOwner has been set.
 */
package com.evbetor.app.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import net.lorrefen.sxyd.app.R

class DefaultStateHelper(var statusLayout: NewStatusLayout? = null) : LifecycleEventObserver {

    var lifecycleOwner: LifecycleOwner? = null

    fun showEmpty() {
        statusLayout?.showState(NewStatusLayout.State.EMPTY, false)
    }

    fun setEmptyContent(icon: Int, text: String?) {
        (statusLayout?.getStateView(NewStatusLayout.State.EMPTY, R.id.status_empty_view) as TextView?)?.text = text
        statusLayout?.let {
            (it.getStateView(NewStatusLayout.State.EMPTY, R.id.status_empty_image) as ImageView).setImageResource(icon)
        }
    }

    fun showError() {
        statusLayout?.showState(NewStatusLayout.State.ERROR, false)
    }

    fun setErrorContent(text: String?, clickListener: View.OnClickListener?) {
        (statusLayout?.getStateView(NewStatusLayout.State.ERROR, R.id.status_error_view) as TextView?)?.text = text
        statusLayout?.let {
            (it.getStateView(NewStatusLayout.State.ERROR, R.id.status_error_image) as ImageView).setImageResource(R.drawable.ic_data_anomaly)
        }
        (statusLayout?.getStateView(NewStatusLayout.State.ERROR, R.id.status_error_button) as TextView?)?.setOnClickListener(clickListener)
    }

    fun setErrorText(text: String?) {
        (statusLayout?.getStateView(NewStatusLayout.State.ERROR, R.id.status_error_view) as TextView?)?.text = text
    }

    fun setErrorClickListener(clickListener: View.OnClickListener?) {
        (statusLayout?.getStateView(NewStatusLayout.State.ERROR, R.id.status_error_button) as TextView?)?.setOnClickListener(clickListener)
    }

    fun showContent() {
        statusLayout?.showState(NewStatusLayout.State.CONTENT, false)
    }

    fun showLoading() {
        statusLayout?.showState(NewStatusLayout.State.LOADING, false)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts; all other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            // Clearing the reference stops this helper from holding the destroyed screen's views.
            statusLayout = null
        }
    }
}
