package group.deny.platform_google.payment

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import outcome.AcknowledgeResult
import outcome.ConsumeResult
import outcome.PurchaseInfo
import outcome.PurchaseResult
import payment.ProductRequest
import product.Product

/**
 * Google Play billing for GooglePlayPayment (its delegate): product queries, the purchase and
 * subscription flows, consuming and acknowledging, and the purchase queries that restore what was
 * paid but not yet completed. Everything the store answers goes to the [paymentListener].
 */
open class GoogleBillingManager(@JvmField val billingClient: BillingClient) : PaymentHandler, ConsumeResponseListener {

    @JvmField
    var paymentListener: PaymentListener? = null

    /** Product details by product id, from the latest query. */
    @JvmField
    val productDetails = LinkedHashMap<String, ProductDetails>()

    /** Acknowledge outcomes. */
    @JvmField
    val acknowledgeSubject: PublishSubject<AcknowledgeResult> = PublishSubject.create()

    /** Sku of each purchase token being consumed. */
    private val consumingTokens = LinkedHashMap<String, String>()

    /**
     * Type code 2 selects subscriptions; any other value is queried as consumable.
     */
    override fun querySkuDetails(i: Int, skuIds: List<String>): Observable<List<Product>> {
        val skuDetailsParamsList = skuIds.map { sku ->
            ProductRequest(sku, if (i == 2) SkuType.SUBSCRIPTION else SkuType.CONSUMABLE)
        }
        return Observable.create(BillingCallback(2, ArrayList(skuDetailsParamsList), this))
    }

    override fun setPaymentListener(listener: PaymentListener?) {
        paymentListener = listener
    }

    /**
     * The token-to-sku entry lets the consume callback report which sku finished. A repeated token
     * overwrites its entry.
     */
    override fun consume(purchaseToken: String, skuId: String) {
        consumingTokens[purchaseToken] = skuId
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(consumeParams, this)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>) {
        purchases.toString()
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNotEmpty()) {
                    // Only the first purchase is examined.
                    val purchase1: Purchase = purchases[0]
                    // purchased but not yet acknowledged
                    if (purchase1.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase1.isAcknowledged) {
                        val productId = purchase1.products[0]
                        val purchaseToken = purchase1.purchaseToken
                        val accountId = purchase1.accountIdentifiers?.obfuscatedAccountId ?: ""
                        val purchaseInfo = PurchaseInfo(productId, purchaseToken, accountId, true)
                        paymentListener?.onPurchasesUpdated(
                            PurchaseResult(
                                ActionStatus.SUCCESS,
                                purchase1.products[0], purchaseInfo
                            )
                        )
                    } else {
                        purchase1.toString()
                        paymentListener?.onNoPendingPurchase()
                    }
                } else {
                    paymentListener?.onNoPendingPurchase()
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // An empty purchase list still produces a result, with an empty sku string.
                if (purchases.isNotEmpty()) {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL,
                            purchases[0].products[0]
                        )
                    )
                } else {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL,
                            ""
                        )
                    )
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (purchases.isNotEmpty()) {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.PRODUCT_OWNED,
                            purchases[0].products[0]
                        )
                    )
                } else {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.PRODUCT_OWNED,
                            ""
                        )
                    )
                }
            }
            else -> {
                // Codes without a dedicated branch become UNKNOWN_ERROR tagged "gp_" plus the
                // code; code 3 gives "gp_3".
                if (purchases.isNotEmpty()) {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR,
                            purchases[0].products[0], message = null, other = "gp_${result.responseCode}"
                        )
                    )
                } else {
                    paymentListener?.onPurchasesUpdated(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR,
                            "", message = null, other = "gp_${result.responseCode}"
                        )
                    )
                }
            }
        }
    }

    /**
     * The acknowledge outcome is delivered to the BillingCallback, not to this object.
     */
    override fun acknowledge(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val of = BillingCallback(3, this, purchaseToken)
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, of)
    }

    override fun launchPurchase(fragment: Fragment, skuId: String, type: SkuType, orderId: String) {
        // On a miss the details are queried first, and the answer continues the purchase with
        // orderId, fragment and skuId. On a hit the flow launches directly.
        val productDetails = productDetails[skuId]
        val client = billingClient
        if (productDetails == null) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)
                // Only SUBSCRIPTION maps to "subs"; every other type is queried as "inapp".
                .setProductType(
                    when (type) {
                        SkuType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
                        else -> BillingClient.ProductType.INAPP
                    }
                )
                .build()
            val queryParams = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            client.queryProductDetailsAsync(queryParams) { result, detailsList ->
                onLaunchDetails(result, detailsList, orderId, fragment, skuId)
            }
        } else {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderId)
                .build()
            val launched = client.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
            // A flow that could not open ends here, reported like a failed purchase.
            if (launched.responseCode != BillingClient.BillingResponseCode.OK) {
                paymentListener?.onPurchasesUpdated(
                    PurchaseResult(ActionStatus.UNKNOWN_ERROR, skuId, message = null, other = "gp_${launched.responseCode}")
                )
            }
        }
    }

    /**
     * The store's answer to the details query of a purchase: found, the flow opens; otherwise the
     * purchase fails with the store's code ("gp_no_SKU" when the store does not sell it).
     */
    private fun onLaunchDetails(
        result: BillingResult,
        detailsList: List<ProductDetails>,
        orderId: String,
        fragment: Fragment,
        skuId: String
    ) {
        val details = detailsList.firstOrNull { it.productId == skuId }
        if (result.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
            val code = if (result.responseCode == BillingClient.BillingResponseCode.OK) "no_SKU" else result.responseCode.toString()
            paymentListener?.onPurchasesUpdated(
                PurchaseResult(ActionStatus.UNKNOWN_ERROR, skuId, message = null, other = "gp_$code")
            )
            return
        }
        productDetails[skuId] = details
        if (fragment.isAdded) {
            launchPurchase(fragment, skuId, SkuType.CONSUMABLE, orderId)
        }
    }

    override fun queryInAppPurchases(handleTransaction: Boolean) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases -> onPurchasesQueried(BillingClient.ProductType.INAPP, result, purchases, handleTransaction) }
    }

    /**
     * Paid one-time purchases that are still held (not consumed) are unfinished: with
     * [handleTransaction] they go to onRestorePurchases for completion (an empty list when the
     * store refused, so a restore always gets its answer); without, they are only reported.
     * Subscriptions are completed by their own screen.
     */
    private fun onPurchasesQueried(
        type: String,
        result: BillingResult,
        purchases: List<Purchase>,
        handleTransaction: Boolean
    ) {
        if (type != BillingClient.ProductType.INAPP) return
        val ok = result.responseCode == BillingClient.BillingResponseCode.OK
        val paid = if (ok) purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED } else emptyList()
        if (handleTransaction) {
            paymentListener?.onRestorePurchases(
                paid.map {
                    PurchaseInfo(it.products[0], it.purchaseToken, it.accountIdentifiers?.obfuscatedAccountId ?: "", false)
                }
            )
        } else if (paid.isNotEmpty()) {
            paymentListener?.onPendingPurchases(paid)
        }
    }

    override fun launchSubscription(
        activity: FragmentActivity,
        productSku: String?,
        oldPurchaseToken: String?,
        orderId: String,
        skuId: String,
        handleTransaction: Boolean
    ) {
        // A missing sku is reported as "gp_no_SKU". The early returns below (no offers, no offer
        // chosen, empty token) return without notifying the listener.
        val detailsBySku = productDetails
        if (detailsBySku[skuId] == null) {
            paymentListener?.onPurchasesUpdated(
                PurchaseResult(
                    ActionStatus.UNKNOWN_ERROR,
                    skuId,
                    message = null,
                    other = "gp_no_SKU"
                )
            )
            return
        }
        val productDetails = detailsBySku[skuId] ?: return
        val offers = productDetails.subscriptionOfferDetails ?: return
        // With a single offer it is used even without an offer id. With several, the last one with
        // a non-empty id wins, and the result is null if none has one. For offers [base (no id),
        // trial (id)], trial is used.
        val offer: ProductDetails.SubscriptionOfferDetails? = if (offers.size > 1) {
            // the last offer that carries an offer id wins
            var selected: ProductDetails.SubscriptionOfferDetails? = null
            for (candidate in offers) {
                val offerId = candidate.offerId
                if (offerId != null && offerId.length > 0) {
                    selected = candidate
                }
            }
            selected
        } else {
            offers[0]
        }
        if (offer == null) {
            return
        }
        val offerToken = offer.offerToken
        if (offerToken.length == 0) {
            return
        }
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.setProductDetails(productDetails)
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        paramsBuilder.setOfferToken(offerToken)
        val list = listOf(paramsBuilder.build())
        val billingFlowParams: BillingFlowParams
        // With an old token the flow replaces that subscription and orderId is not attached.
        // Without one, orderId is attached.
        if (oldPurchaseToken != null && oldPurchaseToken.length != 0) {
            val updateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            updateParamsBuilder.setOldPurchaseToken(oldPurchaseToken)
            updateParamsBuilder.setSubscriptionReplacementMode(
                if (handleTransaction) BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                else BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.UNKNOWN_REPLACEMENT_MODE
            )
            val billingFlowBuilder = BillingFlowParams.newBuilder()
            billingFlowBuilder.setProductDetailsParamsList(list)
            billingFlowBuilder.setSubscriptionUpdateParams(updateParamsBuilder.build())
            billingFlowParams = billingFlowBuilder.build()
        } else {
            val billingFlowBuilder = BillingFlowParams.newBuilder()
            billingFlowBuilder.setProductDetailsParamsList(list)
            billingFlowBuilder.setObfuscatedAccountId(orderId)
            billingFlowParams = billingFlowBuilder.build()
        }
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Results for tokens never recorded by consume produce no callback.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        val queryPurchase = consumingTokens
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val skuId = queryPurchase[purchaseToken]
            if (skuId != null) {
                paymentListener?.onConsumeResult(
                    ConsumeResult(
                        ActionStatus.SUCCESS,
                        skuId
                    )
                )
            }
        } else {
            val skuId = queryPurchase[purchaseToken]
            if (skuId != null) {
                paymentListener?.onConsumeResult(
                    ConsumeResult(
                        ActionStatus.UNKNOWN_ERROR,
                        skuId
                    )
                )
            }
        }
    }

    override fun querySubscriptions(handleTransaction: Boolean) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases -> onPurchasesQueried(BillingClient.ProductType.SUBS, result, purchases, handleTransaction) }
    }

    override fun onDestroy() {}
}
