/*
 * Sets the view's bottom padding to the system window's bottom inset, keeps the other sides, and
 * returns the insets unconsumed.
 */
package group.deny.app.reader

import android.view.View
import android.view.WindowInsets

class ReaderInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val bottom = insets.systemWindowInsetBottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }
}
