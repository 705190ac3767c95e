// The roles the shrinker merged into androidx.credentials.y_2 that nothing in the app calls (library
// code: async trace sections, Facebook codeless view-path matching, an emoji metadata loader).
// Kept here as they were, out of the build; y_2.kt keeps the roles the app calls (b, i, m, n).

import a4.i_2
import androidx.tracing.a_2
import app.data.util.EmojiMetadataStore
import b4.c_2
import b4.e_2
import com.facebook.appevents.codeless.internal.`PathComponent$MatchBitmaskType`
import com.facebook.internal.t0_2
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

    abstract fun k(emojiMetadataStore: EmojiMetadataStore?)
