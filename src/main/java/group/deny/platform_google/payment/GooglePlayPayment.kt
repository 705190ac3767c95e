/*
 * Adapts Play Billing to the app's PaymentClient, owning one BillingClient whose connection
 * follows the lifecycle. onCreate starts the connection, onBillingSetupFinished records the
 * outcome in readySubject and refreshes purchases, and onDestroy ends it. All product and purchase
 * work is forwarded to a PaymentHandler chosen once at construction: GoogleBillingManager when
 * PRODUCT_DETAILS is supported, GooglePlayPaymentCompat otherwise. onStart hands the stored
 * listener to the delegate and onStop detaches it.
 */
package group.deny.platform_google.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import payment.PaymentClient

class GooglePlayPayment(
    context: Context
) : PaymentClient(), PurchasesUpdatedListener, BillingClientStateListener {
    var delayMillis = 1_000L
    /**
     * Replays the latest connection result to new subscribers and stays empty until setup
     * finishes.
     */
    private val readySubject = BehaviorSubject.create<Boolean>()
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: PaymentListener? = null

    private val billingClient: BillingClient
    val delegate: PaymentHandler

    override val platform: String = "googleplay"

    /**
     * Emits true once per change into the connected state: the results false, true, true, false,
     * true yield two emissions.
     */
    override fun ready(): Observable<Boolean> {
        return readySubject.hide()
            .distinctUntilChanged()
            .filter { it }
    }

    /**
     * Unlike ready, passes on every result, including repeats and false.
     */
    override fun observeConnection(): Observable<Boolean> = readySubject.hide()

    init {
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(this)
            .build()
        // 支持ProductDetails接口时使用新实现，否则使用兼容实现
        val productDetailsSupport =
            billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        // Decided once from the feature check; any response code other than OK selects the compat
        // handler.
        delegate = if (productDetailsSupport.responseCode == BillingClient.BillingResponseCode.OK) {
            GoogleBillingManager(billingClient)
        } else {
            GooglePlayPaymentCompat(billingClient)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        billingClient.startConnection(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        delegate.setPaymentListener(listener)
        // Purchases are re-queried only when the last setup result was OK; before any result the
        // value is null and nothing is queried.
        if (readySubject.value == true) {
            delegate.queryInAppPurchases(false)
            delegate.querySubscriptions(false)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        delegate.setPaymentListener(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient.endConnection()
        delegate.setPaymentListener(null)
        delegate.onDestroy()
        disposables.dispose()
    }

    // region Implementation of BillingClientStateListener
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Only OK marks the client ready and triggers the purchase refresh; every other code
        // publishes false.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            readySubject.onNext(true)
            listener?.onBillingSetupFinished()
            delegate.queryInAppPurchases(false)
            delegate.querySubscriptions(false)
        } else {
            readySubject.onNext(false)
        }
    }

    // 断开连接时不做重连
    override fun onBillingServiceDisconnected() = Unit
    // endregion

    // region Implementation of PurchasesUpdatedListener
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) = delegate.onPurchasesUpdated(billingResult, purchases ?: ArrayList())
    // endregion

    fun setPaymentListener(paymentListener: PaymentListener) {
        // Kept here so onStart can hand it back to the delegate after onStop has cleared it.
        this.listener = paymentListener
        delegate.setPaymentListener(paymentListener)
    }

    /**
     * The delegate takes the token before the sku, the reverse of this method's parameter order.
     */
    override fun consumePurchase(sku: String, token: String) =
        delegate.consume(token, sku)

    /**
     * Every purchase started here is launched as CONSUMABLE, whatever the product is.
     */
    override fun startPurchase(fragment: Fragment, skuId: String, orderId: String) =
        delegate.launchPurchase(fragment, skuId, SkuType.CONSUMABLE, orderId)

    // A restore asks for the paid purchases to be handed on for completion.
    override fun browseInventory() = delegate.queryPurchases(true)
}
