/*
 * When a reader popup closes while the menu is hidden, immersive mode is reapplied to the window's
 * decor view.
 */
package group.deny.app.reader

import android.widget.PopupWindow
import com.evbetor.app.util.CommonUtils

class ReaderDismissListener(private val activity: ReaderActivity) : PopupWindow.OnDismissListener {
  override fun onDismiss() {
    val a = this.activity
    if (a.isMenuHidden()) {
      CommonUtils.setImmersiveMode(a.window.decorView)
    }
  }
}
