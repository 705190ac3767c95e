/*
 * A broadcast receiver acts for an ExternalWebFragment in one of three ways, chosen by clickType:
 * 0 reloads the fragment's mUrl, 1 answers a pending sku callback through the fragment's delegate,
 * and any other value reloads the web view. Every broadcast is first passed to the analytics push
 * helper, whichever branch follows.
 */
package com.evbetor.app.ui.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONObject

class WebBroadcastReceiver(
    private val fragment: ExternalWebFragment,
    private val clickType: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when (clickType) {
            0 -> fragment.loadUrl(fragment.mUrl)
            1 -> {
                // Hands the sku to the callback registered for it, once
                var eventData: String? = null
                if (intent != null) {
                    eventData = intent.getStringExtra("sku")
                }
                if (eventData != null) {
                    // customHeaders maps a sku to the name of the callback waiting for it; a sku
                    // with no entry, or a broadcast without the extra, sends nothing.
                    val callbackName = fragment.customHeaders.get(eventData)
                    if (callbackName != null) {
                        fragment.mDelegate.sendCallback(
                            callbackName,
                            JSONObject(
                                mapOf(
                                    "sku" to eventData
                                )
                            )
                        )
                        // Removing the entry after sending means a second broadcast with the same
                        // sku finds no callback and is ignored.
                        fragment.customHeaders.remove(eventData)
                    }
                }
            }
            else -> {
                // Reloads unless this fragment sent the broadcast itself
                if (intent != null) {
                    val intValue = intent.getIntExtra("sender", 0)
                    // The sender extra defaults to 0, so a broadcast that omits it triggers a
                    // reload unless the fragment's hash code is itself 0.
                    if (intValue != fragment.hashCode()) {
                        fragment.binding!!.webView.reload()
                    }
                }
            }
        }
    }
}
