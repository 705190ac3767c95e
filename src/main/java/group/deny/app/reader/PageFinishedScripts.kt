package group.deny.app.reader

import android.webkit.WebView
import kotlinx.coroutines.delay
import model.ReaderAd

class PageFinishedScripts(private val ad: ReaderAd, private val view: WebView?) {

    /**
     * Waits half a second, then runs each ad script; nothing runs when view is null.
     */
    suspend fun run() {
        delay(500)
        ad.scripts.forEach { script ->
            view?.evaluateJavascript(script, null)
        }
    }
}
