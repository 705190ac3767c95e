package locator

import com.evbetor.app.view.manager.TypedActionDialog
import com.evbetor.app.widget.WidgetActionListener

/**
 * Taps on the cover pop-up's picture (TypedActionDialog's third layout, kind 28): the action area
 * confirms; a tap elsewhere closes the pop-up and cancels it. Both listeners get the tapped view.
 */
class AreaClickCallback(val dialog: TypedActionDialog, val kind: Int) : WidgetActionListener {

    override fun onAreaClick() {
        val view = dialog.binding.root
        dialog.confirmListener?.onClick(view)
    }

    override fun onDismissClick() {
        val view = dialog.binding.root
        dialog.dismiss()
        dialog.cancelListener?.onClick(view)
    }
}
