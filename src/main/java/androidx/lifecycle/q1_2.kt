package androidx.lifecycle

import android.content.SharedPreferences
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import archive.ArchiveTask
import catalog.SkuQuery

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2

import extras.ViewModelExtras

import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.PaymentHandler
import group.deny.platform_google.payment.PaymentTask

import http.HttpMethods

import okhttp3.HttpUrl
import okhttp3.RequestBody

import outcome.ConsumeResult
import outcome.PurchaseInfo
import outcome.PurchaseResult

import query.ProductDetailsQuery

import support.HttpRequest
import support.ProductParamsBuilder
import support.ProductQueryBuilder

import web.UrlBuilder

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.zip.ZipFile

import kotlin.reflect.KClass

/**
 * This one class plays several roles, and its five untyped fields mean different things depending
 * on which constructor or factory filled them. Each method casts them to the type its own role
 * expects, so a method from another role fails with a ClassCastException or reads unrelated state.
 */
class q1_2 : Lazy<ViewModel>, PaymentHandler, j_2 {
    @JvmField
    var cache: Any? = null

    @JvmField
    var label: Any? = null

    @JvmField
    var holder: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var pending: Any? = null

    /**
     * Lazy view-model mode. target holds the class, while label, pending and holder hold producers
     * that run only when value is first read.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> ViewModelExtras
    ) {
        target = viewModelClass
        label = storeProducer
        pending = factoryProducer
        holder = extrasProducer
    }

    /**
     * Request-builder mode starts as GET with no body and an empty tag map. target stays null
     * until url is called, and build throws until then.
     */
    constructor() {
        cache = LinkedHashMap<Class<*>, Any>()
        label = "GET"
        holder = n_2(4)
    }

    /**
     * All fields stay null; createTopicQueue fills them afterwards.
     */
    constructor(mode: Int)

    private val billingClient: BillingClient
        get() = target as BillingClient

    private val paymentListener: PaymentListener?
        get() = label as PaymentListener?

    override val value: ViewModel
        get() {
            // cache holds the resolved instance, so the producers run once per successful
            // resolution. If resolution throws, cache stays null and the next read retries.
            var viewModel = cache as ViewModel?
            if (viewModel == null) {
                val store = (label as () -> ViewModelStore).invoke()
                val factory = (pending as () -> ViewModelProvider.Factory).invoke()
                val extras = (holder as () -> ViewModelExtras).invoke()
                val provider = com.google.common.reflect.x_2(store, factory, extras)
                val kotlinClass = target as KClass<*>
                val canonicalName = kotlinClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key is the fixed prefix plus the qualified name, so two lazies for the same
                // class and store use the same key.
                viewModel = provider.j(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
                cache = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }

    /**
     * Type code 2 selects subscriptions; any other value is queried as consumable.
     */
    override fun querySkuDetails(i: Int, skuIds: List<String>): io.reactivex.internal.operators.observable.f {
        val skuDetailsParamsList = skuIds.map { sku ->
            SkuQuery(sku, if (i == 2) SkuType.SUBSCRIPTION else SkuType.CONSUMABLE)
        }
        return io.reactivex.internal.operators.observable.f(
            PaymentTask(2, skuDetailsParamsList, this), 0
        )
    }

    override fun setPaymentListener(listener: PaymentListener) {
        label = listener
    }

    /**
     * The token-to-sku entry lets the consume callback report which sku finished. A repeated token
     * overwrites its entry.
     */
    override fun consumePurchase(purchaseToken: String, skuId: String) {
        (cache as MutableMap<String, String>)[purchaseToken] = skuId
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val consumeParams = a_2()
        consumeParams.a = purchaseToken
        billingClient.b(consumeParams, this)
    }

    override fun d(result: BillingResult, purchases: List<Purchase>) {
        purchases.toString()
        when (result.a) {
            // OK
            0 -> {
                if (purchases.isNotEmpty()) {
                    // Only the first purchase is examined. Because optBoolean defaults to true, a
                    // purchase JSON lacking "acknowledged" counts as acknowledged and is reported
                    // as no pending purchase.
                    val purchase1: Purchase = purchases[0]
                    // purchased (state 1) but not yet acknowledged
                    if (purchase1.b() == 1 && !purchase1.c.optBoolean("acknowledged", true)) {
                        val productId = purchase1.d()[0]
                        val purchaseToken = purchase1.c()
                        val accountId = purchase1.a()?.a ?: ""
                        val purchaseInfo = PurchaseInfo(productId, purchaseToken, accountId, true)
                        paymentListener?.onPurchaseResult(
                            PurchaseResult(
                                ActionStatus.SUCCESS,
                                purchase1.d()[0], purchaseInfo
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
            // user canceled
            1 -> {
                // An empty purchase list still produces a result, with an empty sku string.
                if (purchases.isNotEmpty()) {
                    paymentListener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL,
                            purchases[0].d()[0]
                        )
                    )
                } else {
                    paymentListener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL,
                            ""
                        )
                    )
                }
            }
            // item already owned
            7 -> {
                if (purchases.isNotEmpty()) {
                    paymentListener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.PRODUCT_OWNED,
                            purchases[0].d()[0]
                        )
                    )
                } else {
                    paymentListener?.onPurchaseResult(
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
                    paymentListener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR,
                            purchases[0].d()[0], message = null, other = "gp_${result.a}"
                        )
                    )
                } else {
                    paymentListener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR,
                            "", message = null, other = "gp_${result.a}"
                        )
                    )
                }
            }
        }
    }

    /**
     * The acknowledge outcome is delivered to the PaymentTask, not to this object.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val acknowledgePurchaseParams = b_2(0)
        acknowledgePurchaseParams.b = purchaseToken
        val of = PaymentTask(3, this, purchaseToken)
        billingClient.a(acknowledgePurchaseParams, of)
    }

    override fun launchPurchase(fragment: Fragment, skuId: String, type: SkuType, orderId: String) {
        // Here holder is a sku-to-ProductDetails map. On a miss the details are queried first, and
        // the callback carries orderId, fragment and skuId to continue the purchase. On a hit the
        // flow launches directly.
        val productDetails = (holder as Map<String, ProductDetails>)[skuId]
        val client = billingClient
        if (productDetails == null) {
            val productBuilder = androidx.work.impl.model.c_2(3)
            productBuilder.b = skuId
            // Only SUBSCRIPTION maps to "subs"; every other type is queried as "inapp".
            productBuilder.c = when (type) {
                SkuType.SUBSCRIPTION -> "subs"
                else -> "inapp"
            }
            val product = productBuilder.f()
            val queryBuilder = ProductQueryBuilder(10, false)
            queryBuilder.setProductList(listOf(product))
            if (queryBuilder.productList == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val queryParams = ProductDetailsQuery(queryBuilder)
            client.f(queryParams, androidx.credentials.playservices.d_2(orderId, this, fragment, skuId))
        } else {
            val paramsBuilder = ProductParamsBuilder(2, false)
            paramsBuilder.setProductDetails(productDetails)
            val productDetailsParamsList = listOf(paramsBuilder.build())
            val flowBuilder = BillingFlowParams.b()
            flowBuilder.b = ArrayList(productDetailsParamsList)
            flowBuilder.a = orderId
            val billingFlowParams = flowBuilder.a()
            client.e(fragment.requireActivity(), billingFlowParams)
        }
    }

    override fun queryInAppPurchases(handleTransaction: Boolean) {
        billingClient.p(
            "inapp", com.google.firebase.messaging.h_2(
                "inapp", 2, this, handleTransaction
            )
        )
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
        val detailsBySku = holder as Map<String, ProductDetails>
        if (detailsBySku[skuId] == null) {
            paymentListener?.onPurchaseResult(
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
        val offers = productDetails.h ?: return
        // With a single offer it is used even without an offer id. With several, the last one with
        // a non-empty id wins, and the result is null if none has one. For offers [base (no id),
        // trial (id)], trial is used.
        val offer: o_2? = if (offers.size > 1) {
            // the last offer that carries an offer id wins
            var selected: o_2? = null
            for (candidate in offers) {
                val offerId = candidate.a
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
        val offerToken = offer.b
        if (offerToken.length == 0) {
            return
        }
        val paramsBuilder = ProductParamsBuilder(2, false)
        paramsBuilder.setProductDetails(productDetails)
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        paramsBuilder.offerToken = offerToken
        val list = listOf(paramsBuilder.build())
        val billingFlowParams: BillingFlowParams
        // With an old token the flow replaces that subscription and orderId is not attached.
        // Without one, orderId is attached.
        if (oldPurchaseToken != null && oldPurchaseToken.length != 0) {
            val updateParamsBuilder = com.android.billingclient.api.f()
            updateParamsBuilder.b = 0
            updateParamsBuilder.c = oldPurchaseToken
            if (handleTransaction) {
                updateParamsBuilder.b = 6
            }
            val billingFlowBuilder = BillingFlowParams.b()
            billingFlowBuilder.b = ArrayList(list)
            val updateParams = updateParamsBuilder.a()
            // The built update params are copied into a fresh builder, and that copy is what the
            // flow builder receives.
            val updateParamsCopy = com.android.billingclient.api.f()
            updateParamsCopy.c = updateParams.b
            updateParamsCopy.b = updateParams.a
            billingFlowBuilder.d = updateParamsCopy
            billingFlowParams = billingFlowBuilder.a()
        } else {
            val billingFlowBuilder = BillingFlowParams.b()
            billingFlowBuilder.b = ArrayList(list)
            billingFlowBuilder.a = orderId
            billingFlowParams = billingFlowBuilder.a()
        }
        billingClient.e(activity, billingFlowParams)
    }

    /**
     * Results for tokens never recorded by consumePurchase produce no callback.
     */
    override fun i(result: BillingResult, purchaseToken: String) {
        val queryPurchase = cache as Map<String, String>
        if (result.a == 0) {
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
        billingClient.p(
            "subs", com.google.firebase.messaging.h_2(
                "subs", 2, this, handleTransaction
            )
        )
    }

    fun addHeader(name: String, value: String) {
        (holder as n_2).a(name, value)
    }

    /**
     * Tags are copied into an unmodifiable map, so later tag calls on this builder do not change a
     * built request.
     */
    fun build(): HttpRequest {
        val url = target as HttpUrl? ?: throw IllegalStateException("url == null")
        val headers = (holder as n_2).d()
        val tags = cache as Map<Class<*>, Any>
        val immutableTags: Map<Class<*>, Any> = if (tags.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }
        return HttpRequest(url, label as String, headers, pending as RequestBody?, immutableTags)
    }

    fun header(name: String, value: String) {
        val headers = holder as n_2
        okhttp3.m_2.b(name)
        okhttp3.m_2.c(value, name)
        headers.f(name)
        headers.b(name, value)
    }

    override fun onDestroy() {}

    /**
     * A non-null pending overrides the answer. Otherwise the answer is read from target on every
     * call, and an IllegalStateException there counts as disabled.
     */
    @Synchronized
    fun isDataCollectionEnabled(): Boolean {
        val cached = pending as Boolean?
        if (cached != null) {
            return cached
        }
        var enabled = false
        try {
            enabled = (target as com.google.firebase.g_2).g()
        } catch (e: IllegalStateException) {
            // stays disabled
        }
        return enabled
    }

    /**
     * A null body is rejected for POST, PUT, PATCH, PROPPATCH and REPORT. A non-null body is
     * accepted only when HttpMethods.permitsRequestBody allows it.
     */
    fun method(method: String, body: RequestBody?) {
        require(method.isNotEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            require(method != "POST" && method != "PUT" && method != "PATCH" && method != "PROPPATCH" && method != "REPORT") {
                "method $method must have a request body."
            }
        } else {
            require(HttpMethods.permitsRequestBody(method)) { "method $method must not have a request body." }
        }
        label = method
        pending = body
    }

    /**
     * A blank source or destination skips extraction. On normal completion the source is still
     * deleted, destDir is set and the latch is counted down.
     */
    @Throws(IOException::class)
    fun unzip() {
        val filePath = target as String
        val desPath = label as String
        val source = filePath.takeIf { path -> path.any { !Character.isWhitespace(it) } }?.let { File(it) }
        val dest = desPath.takeIf { path -> path.any { !Character.isWhitespace(it) } }?.let { File(it) }
        if (source != null && dest != null) {
            val extractedFiles = ArrayList<File>()
            ZipFile(source).use { zipFile ->
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // Backslashes are normalised first so that "..\" sequences are caught by the
                    // "../" check.
                    val realName = entry.name.replace("\\", "/")
                    if (realName.contains("../")) {
                        // entries that could escape the destination directory are skipped
                        continue
                    } else if (!com.facebook.appevents.i_2.v(dest, extractedFiles, zipFile, entry, realName)) {
                        // Extraction stops at the first entry the helper reports as failed; later
                        // entries are not extracted.
                        break
                    }
                }
            }
        }
        File(filePath).delete()
        (holder as ArchiveTask).destDir = desPath
        (pending as CountDownLatch).countDown()
    }

    fun removeHeader(name: String) {
        (holder as n_2).f(name)
    }

    /**
     * A null value removes any tag stored for that type.
     */
    fun <T : Any> tag(type: Class<T>, value: T?) {
        if (value == null) {
            (cache as MutableMap<Class<*>, Any>).remove(type)
        } else {
            if ((cache as MutableMap<Class<*>, Any>).isEmpty()) {
                cache = LinkedHashMap<Class<*>, Any>()
            }
            val tags = cache as MutableMap<Class<*>, Any>
            tags[type] = type.cast(value)!!
        }
    }

    fun url(url: String) {
        val webSocketUrl = when {
            url.startsWith("ws:", ignoreCase = true) -> "http:${url.substring(3)}"
            url.startsWith("wss:", ignoreCase = true) -> "https:${url.substring(4)}"
            else -> url
        }

        val builder = UrlBuilder()
        builder.parse(null, webSocketUrl)
        target = builder.build()
    }

    companion object {
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): q1_2 {
            val queue = q1_2(0)
            queue.pending = ArrayDeque<String>()
            queue.target = preferences
            queue.label = "topic_operation_queue"
            queue.holder = ","
            queue.cache = executor
            val operations = queue.pending as ArrayDeque<String>
            synchronized(operations) {
                (queue.pending as ArrayDeque<String>).clear()
                val stored = (queue.target as SharedPreferences).getString(queue.label as String, "")
                if (!TextUtils.isEmpty(stored) && stored!!.contains(queue.holder as String)) {
                    for (item in stored.split(queue.holder as String)) {
                        if (!TextUtils.isEmpty(item)) {
                            (queue.pending as ArrayDeque<String>).add(item)
                        }
                    }
                }
            }
            return queue
        }
    }
}
