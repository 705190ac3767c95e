/*
 * Receives deep links from two SDKs and hands them to the app. For Facebook deferred app links, it
 * tags the target URI with fixed query parameters, logs event "11000", and passes it to
 * app.binder. For AppsFlyer results, it forwards a link string to handleOneLinkDeepLink.
 */
package com.velverel.app.ui

import app.analytics.AnalyticsHelper
import android.net.Uri
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import java.net.URLDecoder

class DeepLinkHandler(val app: EvbetorApp) : DeepLinkListener,
    com.facebook.applinks.AppLinkData.CompletionHandler {

    override fun onDeferredAppLinkDataFetched(b: com.facebook.applinks.AppLinkData?) {
        val url = b?.targetUri ?: return
        val parsedAlUri = url
        // "refer" becomes source_page: target?refer=home yields source_page=home, and a missing or
        // blank value yields "ddl_fb". appendQueryParameter adds a parameter even if one with the
        // same name already exists.
        val sourceStr = parsedAlUri.getQueryParameter("refer")
        val parsedUri = parsedAlUri.buildUpon()
            .appendQueryParameter("shield", "true")
            .appendQueryParameter("auto_add_library", "true")
            .appendQueryParameter("ddl_type", "ddl_type_fb")
            .appendQueryParameter(
                "source_page",
                if (sourceStr.isNullOrBlank()) "ddl_fb" else sourceStr
            )
            .build()
        AnalyticsHelper.trackEvent(
            app.applicationContext,
            "11000",
            ""
        )
        app.binder.handleUri(parsedUri)
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        // A result without a deep link is ignored.
        val deepLink = result.deepLink ?: return
        val afDeepLink = deepLink.getStringValue("af_ddl") ?: ""
        val isDeferred = deepLink.isDeferred ?: false
        val deepLinkValue = deepLink.deepLinkValue ?: ""
        val mediaSource = deepLink.mediaSource ?: ""
        // deep_link_value wins. af_ddl is used only for deferred links with no value; it is
        // URL-decoded first and always forwarded as deferred.
        if (deepLinkValue.isNotEmpty()) {
            app.handleOneLinkDeepLink(deepLinkValue, mediaSource, isDeferred)
            return
        } else if (isDeferred && afDeepLink.isNotEmpty()) {
            val decodedUri = URLDecoder.decode(afDeepLink, "UTF-8")
            app.handleOneLinkDeepLink(decodedUri, mediaSource, true)
        }
    }
}
