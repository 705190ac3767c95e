package d4

import android.content.Context
import android.util.Log

/**
 * Reports what the store answered outside a purchase flow: product details that could not be had,
 * and paid purchases still waiting to be completed.
 */
object BillingReporter {
    private const val TAG = "Billing"

    @JvmStatic
    fun reportSkuDetails(context: Context, skuDetails: List<*>?) {
        if (skuDetails.isNullOrEmpty()) Log.w(TAG, "${context.packageName}: the store gave no product details")
    }

    @JvmStatic
    fun reportPendingPurchases(purchases: List<*>?) {
        if (!purchases.isNullOrEmpty()) Log.i(TAG, "${purchases.size} paid purchase(s) wait to be completed")
    }
}
