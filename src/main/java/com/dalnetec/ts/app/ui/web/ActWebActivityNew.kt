/*
 * Shows the feedback list page in a WebView wired to the JS bridge. The delegate is created lazily
 * from the WebView, which is looked up only after setContentView in onCreate. Once the bridge
 * callback is added, the WebView gets a client that names the app and the sxapp scheme, and then
 * the page loads for a fixed user id.
 */
package com.dalnetec.ts.app.ui.web

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import com.evbetor.app.BaseActivity
import com.evbetor.app.util.SystemUtils
import com.elritix.compontent.jsbridge.JsCallback
import com.elritix.compontent.jsbridge.WebViewDelegate
import net.lorrefen.sxyd.app.R

class ActWebActivityNew : BaseActivity() {

    companion object

    private val webview: WebView by lazy { findViewById<WebView>(R.id.webview) }
    private val delegate by lazy { WebViewDelegate(webview) }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_act_webview)

        delegate.init()
        // Messages from the page appear as toasts, and a login request shows the text login.
        delegate.addCallback(BridgeCallback())

        // Chrome的远程调试需要API>=19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webview.webViewClient = object : WebViewDelegate.WebClient() {
            override fun getAppName(): String = SystemUtils.getApplicationName(this@ActWebActivityNew)

            override fun getScheme(): String {
                return "sxapp"
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        webview.loadUrl("https://h5.reader.example/v1/feedback/list?user_id=1524348")
    }

    inner class BridgeCallback : JsCallback() {
        override fun onMessage(msg: String) {
            Toast.makeText(this@ActWebActivityNew, msg, Toast.LENGTH_SHORT).show()
        }

        override fun onLogin() {
            onMessage("login")
        }

        /**
         * This is the same fixed id as the user_id parameter of the loaded page.
         */
        override val userId:Int
            get() = 1524348
    }
}
