package androidx.credentials

import a4.i_2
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
import androidx.tracing.a_2
import app.data.util.EmojiMetadataStore
import b4.c_2
import b4.e_2
import com.facebook.appevents.codeless.internal.`PathComponent$MatchBitmaskType`
import com.facebook.appevents.l_2
import com.facebook.internal.t0_2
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
        fun a(cookie: Int, methodName: String) {
            // Below API 29 this uses the tag that h() loads; until h() has run it is still 0.
            if (Build.VERSION.SDK_INT >= 29) {
                a_2.a(cookie, o(methodName))
            } else {
                val truncatedMethodName = o(methodName)
                // A failed lookup leaves c null, so the lookup is retried on each call. Only an
                // exception thrown by the invoked method escapes, through g().
                try {
                    if (c == null) {
                        val cls = java.lang.Long.TYPE
                        c = Trace::class.java.getMethod(
                            "asyncTraceBegin",
                            *arrayOf(
                                cls,
                                String::class.java,
                                Integer.TYPE
                            )
                        )
                    }
                    val method: Method? = c
                    method?.invoke(null, a, truncatedMethodName, cookie)
                } catch (e: Exception) {
                    g(e)
                }
                return
            }
        }

        @JvmStatic
        fun b(context: Context): Intent {
            // The package is set below, so only this app can resolve the intent. The data is
            // "<scheme>://<host>/vip", with both parts from string resources.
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
        fun c(cookie: Int, methodName: String) {
            // Must receive the same cookie and name as the matching a() call for the section to
            // close.
            if (Build.VERSION.SDK_INT >= 29) {
                a_2.b(cookie, o(methodName))
            } else {
                val truncatedMethodName = o(methodName)
                try {
                    if (d == null) {
                        val cls = java.lang.Long.TYPE
                        d = Trace::class.java.getMethod(
                            "asyncTraceEnd",
                            *arrayOf(
                                cls,
                                String::class.java,
                                Integer.TYPE
                            )
                        )
                    }
                    val method: Method? = d
                    method?.invoke(null, a, truncatedMethodName, cookie)
                } catch (e: Exception) {
                    g(e)
                }
                return
            }
        }

        @JvmStatic
        fun d(parent: ViewGroup, x: Int, y: Int): View? {
            // Children are checked in index order, so the first hit wins even where a later child
            // overlaps it. Unlike f(), hidden children are included.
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

        // Collects the views below [view] that match the path components from [depth] on
        @JvmStatic
        fun e(
            view: View?,
            path: List<*>,
            depth: Int,
            index: Int,
            mapKey: String
        ): ArrayList<i_2> {
            // Keys grow by one index per level, for example "root" at index 0 gives "root.0", and
            // its third visible child gives "root.0.2".
            val key = "$mapKey.$index"
            val result = ArrayList<i_2>()
            if (view == null) {
                return result
            }
            if (depth < path.size) {
                val pathElement = path[depth] as c_2
                // Moves up one level and tries every visible sibling, this view included, against
                // the next component.
                if (pathElement.a == "..") {
                    val parent = view.parent
                    if (parent is ViewGroup) {
                        val siblings = f(parent)
                        val siblingsSize = siblings.size
                        if (siblingsSize > 0) {
                            for (j in 0 until siblingsSize) {
                                val sibling = siblings[j]
                                result.addAll(e(sibling, path, depth + 1, j, key))
                            }
                        }
                    }
                    return result
                }
                val className = pathElement.a
                // "." accepts the current view and stops descending.
                if (className == ".") {
                    result.add(i_2(view, key))
                    return result
                }
                val elementIndex = pathElement.b
                // An element index of -1 accepts any position. index counts only visible children.
                if (elementIndex != -1 && index != elementIndex) {
                    return result
                }
                if (view.javaClass.canonicalName != className) {
                    // A different class still matches when the path names an "android." class
                    // whose last segment equals the view's simple name.
                    if (!Regex(".*android\\..*").matches(className)) {
                        return result
                    }
                    val splitClassName = className.split(".")
                    if (splitClassName.isEmpty()) {
                        return result
                    }
                    if (view.javaClass.simpleName != splitClassName[splitClassName.size - 1]) {
                        return result
                    }
                }
                // Each bit set in the mask adds a check. A value passes if either the raw or the
                // t0_2-transformed form is equal.
                val bitmask = pathElement.h
                if ((`PathComponent$MatchBitmaskType`.ID.value and bitmask) > 0) {
                    val viewId = view.id
                    if (pathElement.c != viewId) {
                        return result
                    }
                }
                if ((`PathComponent$MatchBitmaskType`.TEXT.value and bitmask) > 0) {
                    val viewText = e_2.i(view)
                    val cleanViewText = t0_2.g(t0_2.S(viewText))
                    if (pathElement.d != viewText && pathElement.d != cleanViewText) {
                        return result
                    }
                }
                if ((`PathComponent$MatchBitmaskType`.DESCRIPTION.value and bitmask) > 0) {
                    val description =
                        if (view.contentDescription == null) "" else view.contentDescription.toString()
                    val cleanDescription = t0_2.g(t0_2.S(description))
                    if (pathElement.f != description && pathElement.f != cleanDescription) {
                        return result
                    }
                }
                if ((`PathComponent$MatchBitmaskType`.HINT.value and bitmask) > 0) {
                    val hint = e_2.g(view)
                    val cleanHint = t0_2.g(t0_2.S(hint))
                    if (pathElement.g != hint && pathElement.g != cleanHint) {
                        return result
                    }
                }
                if ((`PathComponent$MatchBitmaskType`.TAG.value and bitmask) > 0) {
                    val tag = if (view.tag != null) view.tag.toString() else ""
                    val cleanTag = t0_2.g(t0_2.S(tag))
                    if (pathElement.e != tag && pathElement.e != cleanTag) {
                        return result
                    }
                }
                // Views matching an inner component are not added; the search only continues into
                // their children.
                if (depth == path.size - 1) {
                    result.add(i_2(view, key))
                }
            } else {
                // Past the end of the path every view is collected, so a full match also returns
                // all of its visible descendants.
                result.add(i_2(view, key))
            }
            if (view is ViewGroup) {
                val children = f(view)
                val childrenSize = children.size
                if (childrenSize > 0) {
                    for (j in 0 until childrenSize) {
                        val child = children[j]
                        result.addAll(e(child, path, depth + 1, j, key))
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun f(viewGroup: ViewGroup): ArrayList<View> {
            val result = ArrayList<View>()
            val childrenSize = viewGroup.childCount
            if (childrenSize > 0) {
                for (i in 0 until childrenSize) {
                    val child = viewGroup.getChildAt(i)
                    // INVISIBLE and GONE children are skipped and do not count towards the indices
                    // used in e().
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
            // A failure of the invoked method is rethrown, and a checked or Error cause is
            // wrapped. Lookup and access errors are dropped.
            if (e is InvocationTargetException) {
                val t = e.cause
                if (t is RuntimeException) {
                    throw t
                }
                throw RuntimeException(t)
            }
        }

        @JvmStatic
        fun h(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return a_2.c()
            }
            var enabled: Boolean
            try {
                // a is read before b is set, so a failed field read leaves b null and both are
                // retried next time.
                if (b == null) {
                    a = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    b = Trace::class.java.getMethod("isTagEnabled", *arrayOf(java.lang.Long.TYPE))
                }
                val method: Method? = b
                enabled = method!!.invoke(null, a) as Boolean
            } catch (e: Exception) {
                g(e)
                // Any other failure reports tracing as disabled.
                enabled = false
            }
            return enabled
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

            // The "http" prefix is case-sensitive, and any http or https link whose host is "h5"
            // is accepted whatever its path.
            if (uriString.startsWith("http") && uri.host == "h5") {
                return true
            }
            if (uri.scheme != "sxapp") {
                return false
            }
            // The whole path must match one of the route regexes. A URI without a path is tested
            // as "".
            val path = uri.path ?: ""
            if (matchDeepLinkRoute(path).first) {
                return true
            }
            return false
        }

        // Sets the text only when it differs from what the view already shows
        @JvmStatic
        fun l(tv: TextView, newText: String?) {
            // Null counts as equal to empty text, so clearing an already empty view does nothing.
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
                // Plain strings are compared char by char, and setText runs only on a real
                // difference.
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
            // Cancelling the previous toast stops messages from queueing behind each other.
            e?.cancel()
            // The application context keeps the toast from holding on to the caller.
            e = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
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
            // Checks run in order and later matches win, so a message with both "Server connection
            // lost" and "failed" shows the common hint.
            if (message.contains("failed")) {
                message = context.getString(net.lorrefen.sxyd.app.R.string.error_hint_text_common)
            }
            e?.setText(message)
            e?.show()
        }

        @JvmStatic
        fun n(text: String?): String {
            if (text != null) {
                // Any value other than "zh-cn", including an empty one, gets Traditional Chinese.
                return if (l_2.e != "zh-cn") {
                    Converter.TRADITIONAL.convert(text)
                } else {
                    Converter.SIMPLIFIED.convert(text)
                }
            }
            // Null gives an empty string instead of null.
            return ""
        }

        // Trace section names are limited to 127 characters
        @JvmStatic
        fun o(name: String): String {
            // For example, a 200-character name keeps only its first 127 characters.
            return if (name.length <= 127) {
                name
            } else name.substring(0, 127)
        }
    }

    abstract fun j(throwable: Throwable?)

    abstract fun k(emojiMetadataStore: EmojiMetadataStore?)
}
