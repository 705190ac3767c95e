package webview

import android.webkit.WebView
import app.jsbridge.DispatchRunnable

/** Calls the page's JavaScript function [name] with [argument] (a JSON text) on the page's thread. */
object DefaultWebViewClient {
    @JvmStatic
    fun callJavascript(webView: WebView, name: String, argument: String) {
        webView.post(DispatchRunnable(1, webView, "$name($argument)"))
    }
}
