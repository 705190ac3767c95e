/*
 * Exposes native actions to page JavaScript through @JavascriptInterface methods, which WebView
 * calls off the main thread. Most return early when host is null and post a runnable to the
 * main-looper handler, so UI work runs later in posting order. The rest answer synchronously.
 * Until host is assigned, most calls are ignored.
 */
package app.jsbridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.credentials.y_2
import androidx.fragment.app.c_2
import androidx.work.a0_2
import app.data.util.ServiceLocator
import com.evbetor.app.ui.common.ExternalWebFragment
import common.IndexedRunnable
import com.facebook.appevents.l_2
import navigation.deeplink.DeepLinkRouter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WebBridge(val context: Context) {
    val handler = Handler(Looper.getMainLooper())

    var host: BridgeHost? = null

    @JavascriptInterface
    fun requestUserInfo(): String {
        val json = JSONObject()
        // With no host this returns "{}". A current user id of 0 is sent as -1, e.g. uid 0 gives
        // "id":-1, and a missing token is sent as an empty string.
        if (host != null) {
            try {
                var uid = ServiceLocator.currentUserId()
                json.put("id", if (uid == 0) -1 else uid)
                host!!
                json.put("token", ServiceLocator.store.token.orEmpty())
                val fragment = host!!.fragment as ExternalWebFragment
                val installId = l_2.d
                json.put("uuid", installId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return json.toString()
    }

    @JavascriptInterface
    fun close() {
        host ?: return
        // WebActionRunnable's int picks the action: close posts 3, login 0, openAppMarket 1 and
        // showContextMenu 2.
        handler.post(WebActionRunnable(this, 3))
    }

    @JavascriptInterface
    fun openUri(uri: String) {
        host ?: return
        handler.post(WebActionTask(this, uri, WebActionTask.TYPE_URI))
    }

    @JavascriptInterface
    fun isUriValid(uri: String): Boolean {
        // Throws when host is null; otherwise the answer comes solely from y_2.i.
        host!!
        val routes = DeepLinkRouter.routes
        return y_2.i(uri)
    }

    @JavascriptInterface
    fun login() {
        host ?: return
        handler.post(WebActionRunnable(this, 0))
    }

    @JavascriptInterface
    fun showAd(page: String, functionId: String) {
        // Posts even when host is null; its 1 separates it from logEvent's 0.
        handler.post(AnalyticsEventRunnable(this, page, functionId, 1))
    }

    @JavascriptInterface
    fun showContextMenu() {
        host ?: return
        handler.post(WebActionRunnable(this, 2))
    }

    @JavascriptInterface
    fun logEvent(eventName: String, params: String) {
        host ?: return
        handler.post(AnalyticsEventRunnable(this, eventName, params, 0))
    }

    @JavascriptInterface
    fun dispatchMetas(metasJson: String) {
        // Parsed before the host check; invalid JSON stops copying but still posts the keys copied
        // so far, so malformed input yields an empty Bundle.
        var bundle = Bundle()
        try {
            val extraMetas = JSONObject(metasJson)
            val keys = extraMetas.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = extraMetas.getString(key)
                bundle.putString(key, value)
            }
        } catch (_: Exception) {
        }
        host ?: return
        handler.post(DispatchRunnable(0, this, bundle))
    }

    @JavascriptInterface
    fun showMessageToast(messageJson: String) {
        host ?: return
        val msg: String
        // Only the "message" string is forwarded; bad JSON or a missing field returns without
        // posting, e.g. {"text":"hi"} is dropped.
        try {
            val json = JSONObject(messageJson)
            msg = json.getString("message")
        } catch (_: Exception) {
            return
        }
        handler.post(WebActionTask(this, msg, WebActionTask.TYPE_MESSAGE))
    }

    @JavascriptInterface
    fun startWechatPay(amount: String, channel: String, type: String) {
        host ?: return
        // Same runnable as startAlipay, told apart by the last argument: 1 here, 0 there.
        handler.post(PaymentRunnable(this, amount, channel, type, 1))
    }

    @JavascriptInterface
    fun startAlipay(amount: String, channel: String, type: String) {
        host ?: return
        handler.post(PaymentRunnable(this, amount, channel, type, 0))
    }

    @JavascriptInterface
    fun launchPurchase(product: String, isSubs: Boolean, functionId: String) {
        // Unparseable product JSON becomes an empty object, so the purchase is still posted with
        // no product fields.
        var json: JSONObject
        try {
            json = JSONObject(product)
        } catch (e: JSONException) {
            json = JSONObject()
            e.printStackTrace()
        }
        host ?: return
        handler.post(c_2(this, json, isSubs, functionId))
    }

    @JavascriptInterface
    fun openAppMarket() {
        host ?: return
        handler.post(WebActionRunnable(this, 1))
    }

    @JavascriptInterface
    fun isShareSupport(): Boolean {
        // Returns true even when host is null, though startShare then does nothing.
        return true
    }

    @JavascriptInterface
    fun startShare(title: String, text: String?, image: String?, url: String?) {
        host ?: return
        handler.post(a0_2(this, title, text, image, url, 1))
    }

    @JavascriptInterface
    fun setupMenus(menus: String) {
        // Each array element becomes a Bundle with every value as a string. A failure stops the
        // loop but keeps earlier items, e.g. [{"id":"a"},5] posts one menu.
        val menuList = ArrayList<Bundle>()
        try {
            val array = JSONArray(menus)
            var i = 0
            val size = array.length()
            while (i < size) {
                val map = Bundle()
                val item = array.getJSONObject(i)
                val keys = item.names() ?: JSONArray()
                var j = 0
                val keySize = keys.length()
                while (j < keySize) {
                    val key = keys.getString(j)
                    val value = item.optString(key, "")
                    map.putString(key, value)
                    ++j
                }
                menuList.add(map)
                ++i
            }
        } catch (_: Exception) {
        }
        host ?: return
        handler.post(IndexedRunnable(29, this, menuList))
    }

    @JavascriptInterface
    fun openPage(path: String, params: String): Boolean {
        // Skips the host check and runs on the calling thread. path is an Intent action; it starts
        // only if some activity resolves it with the default category, and then only within this
        // app's package.
        val context = this.context
        val packageManager = context.packageManager
        val intent2 = Intent(path).addCategory(Intent.CATEGORY_DEFAULT)
        val flags = PackageManager.GET_RESOLVED_FILTER
        val list = packageManager.queryIntentActivities(intent2, flags)
        if (list.size > 0) {
            val intent = Intent(path)
            intent.setPackage(context.packageName)
            intent.putExtras(parseBundle(params))
            context.startActivity(intent)
            return true
        }
        return false
    }

    @JavascriptInterface
    fun canShowAd(page: String): Boolean {
        // Throws when host is null and otherwise answers false for any page.
        host!!
        return false
    }

    companion object {
        @JvmStatic
        fun parseBundle(raw: String): Bundle {
            var bundle = Bundle()
            try {
                val json = JSONObject(raw)
                val itor = json.keys()
                while (itor.hasNext()) {
                    val key = itor.next()
                    bundle.putString(key, json.getString(key))
                }
            } catch (_: Exception) {
            }
            return bundle
        }
    }
}
