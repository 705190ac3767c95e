/*
 * Serves as the one callback object for three Play Billing jobs, chosen by kind: a product query
 * through GooglePlayPaymentCompat (kind 0), a product query through GoogleBillingManager's
 * queryProductDetailsAsync (any other kind), and acknowledge responses (kind 1 for the compat
 * owner, any other kind for the manager). For the manager query, subscribe builds a second
 * instance with kind 4 that carries the Rx emitter as payload. onProductDetailsResponse then maps
 * ProductDetails into Product lists, emits them, completes the stream and refills the manager's
 * productDetails cache. What payload and owner hold depends on the constructor and kind used, and
 * each method casts them to match.
 */
package group.deny.platform_google.payment

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import payment.ProductRequest
import group.deny.platform_api.payment.SkuType as ProductType
import product.Product
import product.ProductOffer
import outcome.AcknowledgeResult
import java.util.Objects

/**
 * Platform交易管理
 * 商品查询与确认购买请求的回调，由[kind]区分请求
 */
class BillingCallback : ProductDetailsResponseListener, AcknowledgePurchaseResponseListener,
    ObservableOnSubscribe<List<Product>> {
    /**
     * Selects the branch in subscribe and onAcknowledgePurchaseResponse; onProductDetailsResponse
     * never reads it and always treats payload as an emitter.
     */
    private val kind: Int
    /**
     * Holds a String, a request list, an emitter or a GoogleBillingManager depending on kind; a
     * mismatched pairing fails at the cast.
     */
    private val payload: Any?
    private val owner: Any?

    constructor(kind: Int, payload: Any?, owner: Any?) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
    }

    /**
     * Fixes kind to 1, which routes acknowledge responses to the GooglePlayPaymentCompat branch.
     */
    constructor(owner: GooglePlayPaymentCompat, payload: String) {
        this.kind = 1
        this.owner = owner
        this.payload = payload
    }

    /**
     * 查询商品列表
     * - 0：通过[GooglePlayPaymentCompat]查询
     * - 其他：调用queryProductDetailsAsync查询
     */
    override fun subscribe(emitter: ObservableEmitter<List<Product>>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val skus = payload as ArrayList<String>
                val compat = owner as GooglePlayPaymentCompat

                // An empty sku list emits an empty list right away, but execution continues, so
                // the compat query is still launched and may emit a second time.
                if (skus.isEmpty()) {
                    emitter.onNext(emptyList())
                }

                // The suspend query runs in compat.scope, with results going to onNext and any
                // thrown error to onError; this branch never calls onComplete.
                flow { emit(compat.querySkuDetails(skus)) }
                    .onEach { emitter.onNext(it) }
                    .catch { emitter.onError(it) }
                    .launchIn(compat.scope)
            }
            else -> {
                @Suppress("UNCHECKED_CAST") val skuIds = payload as ArrayList<ProductRequest>
                val billingOwner = owner as GoogleBillingManager

                // Builds one query entry per request, keeping the request order.
                val products = skuIds.map { request ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(request.productId)
                        .setProductType(
                            when (request.type) {
                                // Only SUBSCRIPTION maps to SUBS; every other type is queried as
                                // INAPP.
                                ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
                                else -> BillingClient.ProductType.INAPP
                            }
                        )
                        .build()
                }

                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build()
                // The listener is a fresh instance whose payload is the emitter and whose owner is
                // the manager, which is the layout onProductDetailsResponse casts to.
                billingOwner.billingClient
                    .queryProductDetailsAsync(
                        queryProductDetailsParams,
                        BillingCallback(4, emitter, billingOwner)
                    )
            }
        }
    }

    /**
     * queryProductDetailsAsync方法执行的监听
     * 将查询结果转换为[Product]并缓存ProductDetails
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // These casts assume the kind 4 instance built in subscribe.
        @Suppress("UNCHECKED_CAST")
        val emitter = payload as ObservableEmitter<List<Product>>
        val billingOwner = owner as GoogleBillingManager
        // A non-OK code is reported as an empty list, not as an error, and the cache is left
        // untouched.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Objects.toString(productDetailsList)
            val extracted = productDetailsList.map { details ->
                var product = Product(details.productId, "", "", 0L, true)
                if (details.productType == BillingClient.ProductType.SUBS) {
                    var basePhase: ProductDetails.PricingPhase? = null
                    val offerList = ArrayList<ProductOffer>()
                    val offerDetailsList = details.subscriptionOfferDetails
                    if (offerDetailsList != null) {
                        for (offerDetails in offerDetailsList) {
                            // 优惠id
                            val offerId = offerDetails.offerId
                            // 优惠价格
                            val offerPricing = offerDetails.pricingPhases
                            // An entry with an offer id becomes a ProductOffer; an entry without
                            // one is treated as the base plan and supplies the product's own
                            // price.
                            if (!offerId.isNullOrEmpty()) {
                                val offerPhase = offerPricing.pricingPhaseList
                                    .firstOrNull { it.recurrenceMode == 2 }
                                if (offerPhase != null) {
                                    offerList.add(
                                        ProductOffer(
                                            offerDetails.offerId ?: "",
                                            offerPhase.formattedPrice,
                                            offerPhase.priceAmountMicros
                                        )
                                    )
                                }
                            } else {
                                // Reassigned for every entry without an id, so the last one wins
                                // and can reset it to null if it has no phase with recurrenceMode
                                // 1; with base entries A then B, basePhase comes from B.
                                basePhase = offerPricing.pricingPhaseList
                                    .firstOrNull { it.recurrenceMode == 1 }
                            }
                        }
                    }

                    val phase = basePhase
                    // Without a base phase the subscription keeps the fallback product, even when
                    // offers were collected.
                    if (phase != null) {
                        // The flag after the micros is true only when at least one offer was
                        // collected.
                        product = Product(
                            details.productId,
                            phase.priceCurrencyCode,
                            phase.formattedPrice,
                            phase.priceAmountMicros,
                            offerList.isNotEmpty(),
                            true,
                            offerList
                        )
                    }
                } else {
                    // In-app products take price and currency directly from the one-time offer;
                    // when it is null the fallback stays.
                    val oneTimePurchaseOfferDetails = details.oneTimePurchaseOfferDetails
                    if (oneTimePurchaseOfferDetails != null) {
                        product = Product(
                            details.productId,
                            oneTimePurchaseOfferDetails.priceCurrencyCode,
                            oneTimePurchaseOfferDetails.formattedPrice,
                            oneTimePurchaseOfferDetails.priceAmountMicros,
                            available = true
                        )
                    }
                }
                product
            }

            // Products are emitted before the cache is refreshed.
            emitter.onNext(extracted)
            val productCache = billingOwner.productDetails
            // Clearing first leaves only the latest successful query's details in the cache; a
            // repeated productId in the list overwrites the earlier entry.
            productCache.clear()
            for (details in productDetailsList) {
                productCache[details.productId] = details
            }
        } else {
            emitter.onNext(emptyList())
        }
        // Reached on both outcomes, so each manager query stream ends after exactly one emission.
        emitter.onComplete()
    }

    /**
     * 确认购买方法执行的监听
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (kind) {
            1 -> {
                val compat = owner as GooglePlayPaymentCompat
                // Both outcomes notify the subject first and then the optional listener; every
                // non-OK code collapses to UNKNOWN_ERROR.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    compat.acknowledgeSubject.onNext(
                        AcknowledgeResult(ActionStatus.SUCCESS)
                    )
                    compat.paymentListener?.onAcknowledgeResult(AcknowledgeResult(ActionStatus.SUCCESS))
                } else {
                    compat.acknowledgeSubject.onNext(
                        AcknowledgeResult(ActionStatus.UNKNOWN_ERROR)
                    )
                    compat.paymentListener?.onAcknowledgeResult(AcknowledgeResult(ActionStatus.UNKNOWN_ERROR))
                }
            }
            else -> {
                // For other kinds, the billing manager travels in payload rather than owner.
                val billingOwner = payload as GoogleBillingManager
                val resultSubject = billingOwner.acknowledgeSubject
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Mirrors the kind 1 branch, except that paymentListener is cast to a nullable
                    // PaymentListener before being called.
                    resultSubject.onNext(AcknowledgeResult(ActionStatus.SUCCESS))
                    (billingOwner.paymentListener as PaymentListener?)
                        ?.onAcknowledgeResult(AcknowledgeResult(ActionStatus.SUCCESS))
                } else {
                    resultSubject.onNext(AcknowledgeResult(ActionStatus.UNKNOWN_ERROR))
                    (billingOwner.paymentListener as PaymentListener?)
                        ?.onAcknowledgeResult(AcknowledgeResult(ActionStatus.UNKNOWN_ERROR))
                }
            }
        }
    }
}
