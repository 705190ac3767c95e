/*
 * Handles a named web bridge event when kind is 0. It parses params into a Bundle, flattens that
 * into a string map, and for "purchase" logs the purchase, schedules a user info sync and sends a
 * refresh broadcast. Any other kind only asserts that the bridge still has a host.
 */
package app.jsbridge

import android.content.Intent
import app.analytics.AnalyticsHelper
import app.util.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evbetor.app.ui.common.ExternalWebFragment

class AnalyticsEventRunnable (
    private val owner: WebBridge,
    private val name: String,
    private val params: String,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val host = owner.host!!
                val bundle = WebBridge.parseBundle(params)
                // Every value becomes a string, with null values stored as an empty string;
                // LinkedHashMap keeps the Bundle's key order.
                val map = LinkedHashMap<String, String>()
                for (key in bundle.keySet()) {
                    map[key] = bundle.get(key)?.toString() ?: ""
                }
                when (name) {
                    "purchase" -> {
                        // A missing or non-numeric amount ends the run with nothing logged: "9.99"
                        // gives 9.99f, but "abc" returns here.
                        val price = map["amount"]?.toFloatOrNull() ?: return
                        val currency = map["currency"] ?: "USD"
                        // Currency defaults to "USD", and only three-letter codes are logged, so
                        // "US" or "EURO" is dropped silently.
                        if (currency.length == 3) {
                            val externalWebFragment = host.fragment as ExternalWebFragment
                            AnalyticsHelper.logPurchase(
                                price,
                                currency,
                                externalWebFragment.source
                            )
                            AppUtils.scheduleUserInfoSync(false)
                            // The refresh goes out through the local broadcast manager of the
                            // application context and carries the fragment's hashCode as the
                            // sender extra.
                            LocalBroadcastManager.getInstance(externalWebFragment.requireContext().applicationContext).sendBroadcast(
                                Intent("elritix.intent.action.ACTION_H5_REFRESH").putExtra("sender", externalWebFragment.hashCode())
                            )
                        }
                    }
                }
            }
            else -> {
                // 只校验宿主不为空
                owner.host!!
            }
        }
    }
}
