/*
 * Shows or tears down the reader's web view, depending on the ready flag and on whether a web
 * config is available.
 */
package group.deny.app.reader

import com.evbetor.app.ad.H5ConfigManager
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlin.random.Random
import kotlin.random.nextInt

class InitConfigHandler(private val activity: ReaderActivity) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) {
            val config = H5ConfigManager.nextConfig()
            if (config != null) {
                /* h5 web page */
                activity.initWebView()
                activity.customTouchView.setTouchEnable(with(config) {
                    // Probability is a percentage: 100 always enables touch, 30 enables it for
                    // draws 1..30, and 0 or less never does.
                    probability == 100 || Random.nextInt(1..100) <= probability
                })
                activity.webView?.run {
                    JSHookAop.loadUrl(this, config.url)
                    loadUrl(config.url)
                }
            } else {
                // With no config, both observers are disposed, removed from the shared disposables
                // and nulled.
                H5ConfigManager.showObserver?.let {
                    it.dispose()
                    H5ConfigManager.disposables.remove(it)
                }
                H5ConfigManager.showObserver = null
                H5ConfigManager.hideObserver?.let {
                    it.dispose()
                    H5ConfigManager.disposables.remove(it)
                }
                H5ConfigManager.hideObserver = null
                activity.clearWebView()
            }
        } else {
            // When not ready, the view is cleared but the observers are left untouched.
            activity.clearWebView()
        }
    }

}
