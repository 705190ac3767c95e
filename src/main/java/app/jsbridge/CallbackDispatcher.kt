/*
 * Forwards native results to the page in a weakly held WebView. sendCallback wraps a name and
 * params object into one JSON string for the page's callbackHandler function.
 */
package app.jsbridge

import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject
import webview.DefaultWebViewClient

class CallbackDispatcher(webView: WebView) {

    val webViewRef: WeakReference<WebView> = WeakReference(webView)

    fun sendCallback(name: String?, params: JSONObject) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", name)
            jsonObject.put("params", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The JSON is built before this check; if the view has been collected, the call is dropped
        // silently.
        val webView = webViewRef.get() ?: return
        DefaultWebViewClient.callJavascript(webView, "callbackHandler", jsonObject.toString())
    }

    /** Calls the page's function [name] without arguments. */
    fun callJsFunction(name: String) {
        val webView = webViewRef.get() ?: return
        DefaultWebViewClient.callJavascript(webView, name, "")
    }

}
