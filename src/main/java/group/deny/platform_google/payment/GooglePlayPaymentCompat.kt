package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import product.Product
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The billing delegate for a store that does not answer the product-details feature: products are
 * priced through the older SKU details query, and acknowledgements report through the compat
 * branch of BillingCallback. Purchases, consuming and restoring are as in GoogleBillingManager.
 */
class GooglePlayPaymentCompat(billingClient: BillingClient) : GoogleBillingManager(billingClient) {

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun querySkuDetails(i: Int, skuIds: List<String>): Observable<List<Product>> =
        Observable.create(BillingCallback(0, ArrayList(skuIds), this))

    /** The one-time products [skus] as the store prices them; an empty list when it refuses. */
    suspend fun querySkuDetails(skus: List<String>): List<Product> = suspendCoroutine { cont ->
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.ProductType.INAPP).build()
        billingClient.querySkuDetailsAsync(params) { result, details ->
            val list: List<SkuDetails> =
                if (result.responseCode == BillingClient.BillingResponseCode.OK) details.orEmpty() else emptyList()
            cont.resume(list.map { Product(it.sku, it.priceCurrencyCode, it.price, it.priceAmountMicros, true) })
        }
    }

    override fun acknowledge(purchaseToken: String) {
        billingClient.acknowledgePurchase(
            com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
            BillingCallback(this, purchaseToken)
        )
    }

    override fun onDestroy() {
        scope.cancel()
    }
}
