package z7

import android.content.Context
import android.content.Intent
import com.evbetor.app.ui.common.ActWebActivity

/**
 * Opens the app's own web page for links to its H5 hosts.
 */
object UrlConstants {
    @JvmStatic
    fun openWebPage(context: Context, url: String, source: String) {
        // The web page reads only the url; source names the caller.
        context.startActivity(Intent(context, ActWebActivity::class.java).putExtra("url", url))
    }
}
