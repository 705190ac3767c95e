package payment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import io.reactivex.Observable

/**
 * One payment platform (a store's billing) as the screens use it. A client follows its screen's
 * lifecycle (the screen adds it as an observer) and answers through the screen's PaymentListener.
 */
abstract class PaymentClient : DefaultLifecycleObserver {
    /** The platform key ("googleplay"), also the channel code of its orders. */
    abstract val platform: String

    /** Emits true once the store connection is up; stays silent while it is not. */
    abstract fun ready(): Observable<Boolean>

    /** Emits each answer of the store connection: true when up, false when the store refused. */
    abstract fun observeConnection(): Observable<Boolean>

    /** Opens the store's purchase flow for [skuId], made for the server order [orderId]. */
    abstract fun startPurchase(fragment: Fragment, skuId: String, orderId: String)

    /** Consumes the purchase of [sku] once the server has credited it. */
    abstract fun consumePurchase(sku: String, token: String)

    /** Asks the store for paid, unconsumed purchases; they come back through onRestorePurchases. */
    abstract fun browseInventory()

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onResume() {}
}
