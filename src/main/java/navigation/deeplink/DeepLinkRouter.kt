/*
 * Routes an incoming link. Links starting with http go to the in-app web page opener (hosts h5 and
 * h5cdn, rewritten onto config.UrlConstants.BASE_URL) or to an external VIEW intent. sxapp links
 * are matched against routes and re-sent as a navigation intent inside this app, and any other
 * scheme is ignored. The Boolean result is false only for a null string, or for an sxapp route
 * that needs a signed-in account while ServiceLocator.currentUserId() is zero or less.
 */
package navigation.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import z7.UrlConstants

object DeepLinkRouter {
    // Path patterns, each paired with whether the route needs a signed-in account
    val routes = listOf(
        Regex("/pay$") to true,
        Regex("/lottery$") to false,
        Regex("/fuel$") to true,
        Regex("/discount$") to true,
        Regex("/reader/\\d+(?:/\\d+)?$") to false,
        Regex("/book/\\d+$") to false,
        Regex("/novel/read/\\d+(?:/\\d+)?$") to false,
        Regex("/novel/detail/\\d+$") to false,
        Regex("/actcenter$") to false,
        Regex("/genre/detail$") to false,
        Regex("/genre$") to false,
        Regex("/ranking(?:/[^/]+)$") to false,
        Regex("/done$") to false,
        Regex("/recommend/\\d+$") to false,
        Regex("/log/premium$") to true,
        Regex("/log/pay$") to true,
        Regex("/vip$") to true,
        Regex("/more/\\d+$") to false,
        Regex("/cardbox$") to true,
        Regex("/notification$") to true,
        Regex("/topic/\\d+$") to false,
        Regex("/topic$") to false,
        Regex("/search$") to false,
        Regex("/ranking$") to false,
        Regex("/free$") to false,
        Regex("/account/info$") to true,
        Regex("/account/link$") to true,
        Regex("/settings$") to false,
        Regex("/boutique$") to false,
        Regex("/tagbooks$") to false,
        Regex("/h5$") to false,
    )

    fun openUri(
        context: Context,
        uri: Uri,
        source: String,
    ): Boolean {
        val uriString = uri.toString().trim()
        // Any string starting with http, which covers https, is handled here and always reports
        // true, even when startActivity fails.
        if (uriString.startsWith("http")) {
            if (uri.host == "h5") {
                UrlConstants.openWebPage(context, uriString.replace("https://h5/", config.UrlConstants.BASE_URL, true), source)
            } else {
                if (uri.host == "h5cdn") {
                    UrlConstants.openWebPage(context, uriString.replace("https://h5cdn/", config.UrlConstants.BASE_URL, true), source)
                } else {
                    try {
                        context
                            .startActivity(
                                Intent("android.intent.action.VIEW")
                                    .apply {
                                        addCategory("android.intent.category.BROWSABLE")
                                        addCategory("android.intent.category.DEFAULT")
                                        data = Uri.parse(uriString)
                                    },
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return true
        }

        if (uri.scheme != "sxapp") {
            return true
        }

        // Routes are tried in list order and find() anchors only the end, so the first pattern
        // matching the tail wins. /x/reader/12/3 matches the reader pattern with needAuth false.
        // /ranking alone misses the ranking pattern that needs a segment and matches the later
        // /ranking$. No match gives (false, false).
        val result =
            uri.path.orEmpty().let { path ->
                routes
                    .firstOrNull { it.first.find(path) != null }
                    ?.let { Pair(true, it.second) }
                    ?: Pair(false, false)
            }
        val (isRecognized, needAuth) = result

        val newUri =
            uri
                .buildUpon()
                .scheme(context.getString(R.string.navigation_uri_scheme))
                .authority("navigator")
                .path(if (isRecognized) uri.path else "home")
                .appendQueryParameter("first", "false")
                .build()

        if (needAuth && ServiceLocator.currentUserId() <= 0) {
            return false
        }

        try {
            newUri.toString()
            val intent =
                Intent("elritix.intent.action.NAVIGATION").apply {
                    addCategory("android.intent.category.DEFAULT")
                    data = newUri
                    // Limiting the intent to this package keeps the custom navigation action
                    // inside the app.
                    `package` = context.packageName
                }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    // String-based entry delegates to the Uri version
    fun openUriString(
        context: Context,
        string: String?,
        source: String,
    ): Boolean {
        // No link opens nothing.
        if (string == null) return false
        val uri =
            Uri.parse(
                string?.trim(),
            )
        return openUri(context, uri, source)
    }

    // Convenience wrapper — source defaults to empty
    fun openUriDefault(
        context: Context,
        uri: Uri,
    ): Boolean = openUri(context, uri, "")

    // Convenience wrapper — source defaults to empty
    fun openUriStringDefault(
        context: Context,
        string: String?,
    ): Boolean = openUriString(context, string, "")
}
