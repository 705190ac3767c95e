package androidx.appcompat.view.menu

import android.view.ViewTreeObserver
import com.evbetor.app.view.manager.ManagedDialog

/**
 * The app's layout listener that the shrinker merged under this name. Kind 2: a ManagedDialog's
 * content has been laid out; the dialog's state becomes 1 and the listener removes itself.
 */
class d_2(val target: Any, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val dialog = target as ManagedDialog
        dialog.state = 1
        dialog.contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
