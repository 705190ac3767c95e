/*
 * Static UI helpers that build the in-app navigation intent, find and filter child views, unwrap
 * reflective-call failures and decide whether a URI string is an accepted deep link. Others skip
 * redundant TextView updates, show one replaceable toast with friendlier error text, convert
 * Chinese script by a locale string and trim trace section names. The companion's Trace method
 * handles and the current toast are shared mutable state. Storing the toast lets each new call
 * cancel the previous one.
 */
package androidx.credentials

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.facebook.appevents.l_2
import com.luhuiguo.chinese.Converter
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class y_2 {

    companion object {

        // Value of Trace.TRACE_TAG_APP, read by reflection
        @JvmField
        var a: Long = 0

        // Trace.isTagEnabled
        @JvmField
        var b: Method? = null

        // Trace.asyncTraceBegin
        @JvmField
        var c: Method? = null

        // Trace.asyncTraceEnd
        @JvmField
        var d: Method? = null

        // The toast currently shown
        @JvmField
        var e: Toast? = null

        @JvmStatic
        fun b(context: Context): Intent {
            val intent = Intent("elritix.intent.action.NAVIGATION")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data =
                Uri.Builder().scheme(context.getString(R.string.navigation_uri_scheme))
                    .authority(context.getString(R.string.navigation_uri_host))
                    .appendPath("vip").build()
            intent.`package` = context.packageName
            return intent
        }

        @JvmStatic
        fun d(parent: ViewGroup, x: Int, y: Int): View? {
            // Each child's drawing rect is shifted by its x and y position into the parent's
            // coordinates. Children are tested in index order, so on overlap the lowest index
            // wins. The result is null when no child contains the point or there are no children.
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val childRect = Rect()
                val child = parent.getChildAt(i)
                val childX = child.x.toInt()
                val childY = child.y.toInt()
                child.getDrawingRect(childRect)
                childRect.offset(childX, childY)
                if (childRect.contains(x, y)) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun f(viewGroup: ViewGroup): ArrayList<View> {
            // Only children that are exactly VISIBLE are kept, not INVISIBLE or GONE ones, and
            // index order is preserved. The list is empty when no child qualifies.
            val result = ArrayList<View>()
            val childrenSize = viewGroup.childCount
            if (childrenSize > 0) {
                for (i in 0 until childrenSize) {
                    val child = viewGroup.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        result.add(child)
                    }
                }
            }
            return result
        }

        // Rethrows the cause of a failed reflective call; other exceptions are ignored
        @JvmStatic
        fun g(e: Exception) {
            if (e is InvocationTargetException) {
                // A RuntimeException cause is rethrown unchanged. Any other cause, including an
                // Error, is wrapped in a RuntimeException so callers need not declare it.
                val t = e.cause
                if (t is RuntimeException) {
                    throw t
                }
                throw RuntimeException(t)
            }
        }

        @JvmStatic
        fun i(uriString: String): Boolean {
            val uri = Uri.parse(uriString).normalizeScheme()

            fun matchDeepLinkRoute(path: String): Pair<Boolean, Any?> {
                for ((regex, second) in DeepLinkRouter.routes) {
                    if (regex.matches(path)) {
                        return Pair(true, second)
                    }
                }
                return Pair(false, false)
            }

            // The prefix check runs on the raw string, so both http and https links whose host is
            // "h5" are accepted without consulting any route.
            if (uriString.startsWith("http") && uri.host == "h5") {
                return true
            }
            if (uri.scheme != "sxapp") {
                return false
            }
            val path = uri.path ?: ""
            if (matchDeepLinkRoute(path).first) {
                return true
            }
            return false
        }

        // Sets the text only when it differs from what the view already shows
        @JvmStatic
        fun l(tv: TextView, newText: String?) {
            if (newText === tv.text || newText == null && tv.text.length == 0) {
                return
            }
            if ((newText as Any?) is Spanned) {
                if (newText == tv.text) {
                    return
                }
            } else if ((newText == null) == (tv.text == null)) {
                if (newText == null) {
                    return
                }
                val length = newText.length
                // When lengths are equal, characters are compared one by one. Identical content
                // returns without calling setText. "abc" against "abd" differs at index 2, so the
                // text is set.
                if (newText.length == tv.text.length) {
                    var i = 0
                    while (i < length && newText[i] == tv.text[i]) {
                        i++
                    }
                    if (i >= length) {
                        return
                    }
                }
            }
            tv.text = newText
        }

        @JvmStatic
        fun m(context: Context, text: CharSequence?) {
            // Cancelling first makes rapid calls replace the visible toast instead of queueing
            // behind it.
            e?.cancel()
            e = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
            // A null text becomes "null". The checks run in sequence and a later match overrides
            // an earlier one. contains is case-sensitive, so "SERVER CONNECTION FAILED" keeps the
            // network hint while "Connection failed" gets the common hint.
            var message = text.toString()
            if (message.contains("SERVER CONNECTION FAILED")) {
                message = context.getString(net.lorrefen.sxyd.app.R.string.error_hint_text_network)
            }
            if (message.contains("Server connection lost")) {
                message = context.getString(net.lorrefen.sxyd.app.R.string.error_hint_text_network)
            }
            if (message.contains("Unable to resolve host")) {
                message = context.getString(net.lorrefen.sxyd.app.R.string.error_hint_text_common)
            }
            if (message.contains("failed")) {
                message = context.getString(net.lorrefen.sxyd.app.R.string.error_hint_text_common)
            }
            e?.setText(message)
            e?.show()
        }

        @JvmStatic
        fun n(text: String?): String {
            if (text != null) {
                // Any value other than exactly "zh-cn", such as "zh-CN" or "en", selects
                // traditional conversion. A null input returns an empty string.
                return if (l_2.e != "zh-cn") {
                    Converter.TRADITIONAL.convert(text)
                } else {
                    Converter.SIMPLIFIED.convert(text)
                }
            }
            return ""
        }

        // Trace section names are limited to 127 characters
        @JvmStatic
        fun o(name: String): String {
            // A 200-character name is cut to its first 127 characters, and shorter names are
            // returned unchanged.
            return if (name.length <= 127) {
                name
            } else name.substring(0, 127)
        }
    }

    /**
     * Subclasses receive a possibly null Throwable here. No implementation exists in this class.
     */
    abstract fun j(throwable: Throwable?)

}
