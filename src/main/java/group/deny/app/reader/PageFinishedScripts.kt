/*
 * After 0.5 s, evaluates each ad script in the web view, discarding results; nothing runs when the
 * view is null.
 */
package group.deny.app.reader

import android.webkit.WebView
import kotlinx.coroutines.delay
import app.model.AdConfig2

class PageFinishedScripts(private val ad: AdConfig2, private val view: WebView?) {

    suspend fun run() {
        delay(500)
        ad.scripts.forEach { script ->
            view?.evaluateJavascript(script, null)
        }
    }
}
