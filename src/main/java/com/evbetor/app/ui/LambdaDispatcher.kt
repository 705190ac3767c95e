/*
 * Wraps one object and exposes it through three callback interfaces. As a JSON consumer or a value
 * mapper, it casts the target to a one-argument function and calls it with the incoming value, and
 * every type value takes that same path. As a deferred app link handler, it treats the target as
 * MainActivity and opens the link's target URI.
 */
package com.evbetor.app.ui

import android.net.Uri
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.callback.JsonConsumer
import app.callback.ValueMapper
import navigation.deeplink.DeepLinkRouter

// Adapts a wrapped function to the consumer, mapper and deferred app link callbacks, chosen by type.
class LambdaDispatcher(@JvmField val target: Any, @JvmField val type: Int) :
    JsonConsumer, ValueMapper, com.facebook.applinks.AppLinkData.CompletionHandler {

    override fun onDeferredAppLinkDataFetched(appLinkData: com.facebook.applinks.AppLinkData?) {
        val mainActivity = target as MainActivity
        // A null link, or a link without a target URI, does nothing.
        if (appLinkData != null) {
            val targetUri = appLinkData.targetUri as Uri?
            if (targetUri != null) {
                targetUri.toString()
                // Appends shield=true and auto_add_library=true to the target URI, keeping its
                // existing path and parameters, before it is routed.
                val uri = targetUri.buildUpon().appendQueryParameter("shield", "true")
                    .appendQueryParameter("auto_add_library", "true").build()
                if (uri != null) {
                    // The install channel is saved as "fbads" and a deep-link content view is
                    // logged only after routing returns. Any exception in these steps is printed
                    // and swallowed, so a failure skips the steps after it.
                    try {
                        DeepLinkRouter
                        DeepLinkRouter.openUriDefault(mainActivity, uri)
                        mainActivity.saveInstallChannel("fbads")
                        AnalyticsHelper.mFbLogger.logEvent("fb_mobile_content_view", bundleOf(Pair("fb_content_type", "deep_link")))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(obj: Any?) {
        when (type) {
            0 -> {
                (target as (Any?) -> Unit).invoke(obj)
                return
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(obj)
                return
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(obj)
                return
            }
            else -> {
                (target as (Any?) -> Unit).invoke(obj)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): Any? {
        return if (type != 3) (target as (Any?) -> Any?).invoke(obj) else (target as (Any?) -> Any?).invoke(obj)
    }
}
