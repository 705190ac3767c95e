/*
 * Declares what a billing delegate must provide: a purchase listener, product pricing, purchase
 * and subscription launches, consume or acknowledge to complete a purchase, and queries of owned
 * purchases. Only queryPurchases has a body, and it is built from the two narrower queries.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import io.reactivex.Observable
import product.Product

/** What GooglePlayPayment asks of its billing delegate. */
interface PaymentHandler {
    fun setPaymentListener(listener: PaymentListener?)

    /** Type code 2 asks for subscriptions, anything else for one-time products. */
    fun querySkuDetails(i: Int, skuIds: List<String>): Observable<List<Product>>

    fun launchPurchase(fragment: Fragment, skuId: String, type: SkuType, orderId: String)

    fun launchSubscription(
        activity: FragmentActivity,
        productSku: String?,
        oldPurchaseToken: String?,
        orderId: String,
        skuId: String,
        handleTransaction: Boolean
    )

    fun consume(purchaseToken: String, skuId: String)

    fun acknowledge(purchaseToken: String)

    fun queryInAppPurchases(handleTransaction: Boolean)

    fun querySubscriptions(handleTransaction: Boolean)

    /** Both kinds of purchases; [handleTransaction] true hands them on for completion. */
    fun queryPurchases(handleTransaction: Boolean) {
        // Both queries get the same handleTransaction flag, so a caller can't complete one kind of
        // purchase while only listing the other.
        queryInAppPurchases(handleTransaction)
        querySubscriptions(handleTransaction)
    }

    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>)

    /**
     * GooglePlayPaymentCompat implements this by cancelling its Main-dispatcher coroutine scope.
     */
    fun onDestroy()
}
