/*
 * Forwards editor actions from a TextView to the observer. An action id that handler.invoke
 * accepts while a.get() is false goes to onNext and is consumed; b() detaches the listener.
 */
package ui.rxbinding.widget

import android.view.KeyEvent
import android.widget.TextView
import com.evbetor.app.ui.search.SearchTypeFilter
import la.q_2

/**
 * TextView actionID
 */

class TextViewEditorActionDisposable(private val view: TextView, private val observer: q_2, private val handler: SearchTypeFilter) : ma.a_2(), TextView.OnEditorActionListener {

    override fun b() {
        view.setOnEditorActionListener(null)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        val downstream = observer
        try {
            if (!a.get() && handler.invoke(actionId)) {
                downstream.onNext(actionId)
                return true
            }
        } catch (e: Exception) {
            // A throwing handler sends the error downstream, calls dispose() and leaves the action
            // unconsumed.
            downstream.onError(e)
            dispose()
        }
        return false
    }
}
