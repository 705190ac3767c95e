package helper

import androidx.credentials.y_2
import androidx.fragment.app.Fragment
import net.lorrefen.sxyd.app.R

/** Messages a screen shows about the store's answers. */
object MessageQueue {
    /** The store handed back paid purchases to restore: the screen tells the user, if still shown. */
    @JvmStatic
    fun onRestored(fragment: Fragment, skuIds: List<*>) {
        if (skuIds.isEmpty() || !fragment.isAdded) return
        y_2.m(fragment.requireContext(), fragment.getString(R.string.menu_restore_purchase))
    }
}
