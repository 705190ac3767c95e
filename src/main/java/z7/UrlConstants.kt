package z7

import android.content.Context
import android.content.Intent

/**
 * Opens the app's own web page for links to its H5 hosts.
 */
object UrlConstants {
    @JvmStatic
    fun openWebPage(context: Context, url: String, source: String) {
        // The web page reads only the url; source names the caller.
        // ActWebActivity is sent by class name: its screen (com.evbetor.app.ui.common) compiles with the web pages.
        context.startActivity(Intent().setClassName(context, "com.evbetor.app.ui.common.ActWebActivity").putExtra("url", url))
    }
}
