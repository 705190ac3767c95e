package common

import android.os.Bundle
import app.jsbridge.WebBridge

/**
 * A step the web bridge posts to the main thread, picked by index. 29: the page's own menus
 * (setupMenus) are kept in the page fragment's "menus" argument, where its menu dialog reads them.
 */
class IndexedRunnable(private val index: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (index) {
            29 -> {
                val fragment = (target as WebBridge).host!!.fragment
                @Suppress("UNCHECKED_CAST")
                val menus = argument as ArrayList<Bundle>
                (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putParcelableArrayList("menus", menus)
            }
        }
    }
}
