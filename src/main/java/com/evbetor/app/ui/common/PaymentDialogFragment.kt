/*
 * The fragment is itself the PaymentListener the factory gets, so the store client reports back
 * through onPurchasesUpdated. orderId carries the server's order from the createOrder answer into
 * the completion call. The order is fixed: order, store flow, check, then consume. Every outcome
 * ends in finish, which answers the page and closes the dialog, and the Rx work lives in
 * disposables until onDestroy.
 */
package com.evbetor.app.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.util.ServiceLocator
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import outcome.PurchaseResult
import payment.PaymentClient
import payment.PaymentClientFactory

/**
 * The web page's purchase (the bridge's launchPurchase), over the page while it runs: the server
 * order for the page's product first, then the store's purchase flow, then the server's check of
 * the purchase (a subscription for is_subs), and only then the consume. The page's function gets
 * {"sku", "status": "success" | "fail"}; a success also tells the web pages to refresh.
 */
class PaymentDialogFragment : DialogFragment(), PaymentListener {
    /**
     * Holds the order and check subscriptions so onDestroy can cut them off and no late answer
     * reaches a destroyed fragment.
     */
    private val disposables = CompositeDisposable()
    private var client: PaymentClient? = null
    /**
     * Set when the server's order arrives and sent with the purchase token so the server can match
     * the purchase to its order.
     */
    private var orderId: String? = null
    /**
     * getBoolean gives false when "is_subs" is absent, so a missing flag means a one-time product.
     */
    private val isSubs by lazy { requireArguments().getBoolean("is_subs") }
    private val sku by lazy {
        // A missing "product" argument parses as an empty object.
        val product = JSONObject(requireArguments().getString("product") ?: "{}")
        // product_id wins over id, for example {"id":"coins_100"} gives "coins_100", and with
        // neither key optString gives an empty sku.
        product.optString("product_id", product.optString("id"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps can't close the dialog before finish has answered the
        // page.
        isCancelable = false
        // Only the "googleplay" client is asked for; the map lookup is null if the factory made
        // none.
        client = PaymentClientFactory.createClients(requireContext(), this, listOf("googleplay"))["googleplay"]
        // The client observes the fragment's lifecycle.
        client?.let { lifecycle.addObserver(it) }
        // The order type sent is 2 for a subscription and 1 otherwise, and a failed order ends in
        // finish(false).
        disposables.add(
            ServiceLocator.purchaseRepository().createOrder(sku, "googleplay", if (isSubs) 2 else 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ order ->
                    orderId = order.orderId
                    // The server's productId and orderId go to the store, not the page's sku, and
                    // with no client the page is told it failed.
                    client?.startPurchase(this, order.productId, order.orderId) ?: finish(false)
                }, { finish(false) })
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The store's result reaches the client this way, and the client answers through
        // onPurchasesUpdated.
        client?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {
        val purchase = purchaseResult.purchase
        // Any status other than SUCCESS, or a success without a purchase, is a failure.
        if (purchaseResult.status != ActionStatus.SUCCESS || purchase == null) {
            finish(false)
            return
        }
        val repository = ServiceLocator.purchaseRepository()
        val packageName = requireContext().packageName
        val check = if (isSubs) {
            repository.completeGooglePlaySubscription(packageName, purchase.productId, purchase.purchaseToken, orderId)
        } else {
            repository.completeGooglePlay(packageName, purchase.productId, purchase.purchaseToken, orderId, null)
        }
        disposables.add(
            check.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Only one-time products are consumed, and only after the server's check passed,
                // so a failed check leaves the purchase unconsumed.
                if (!isSubs) client?.consumePurchase(purchase.productId, purchase.purchaseToken)
                finish(true)
            }, { finish(false) })
        )
    }

    private fun finish(success: Boolean) {
        // Without an ExternalWebFragment parent no callback is sent, but the broadcast and the
        // dismiss still run.
        val page = parentFragment as? ExternalWebFragment
        val functionId = requireArguments().getString("function_id")
        page?.delegate?.sendCallback(functionId, JSONObject().put("sku", sku).put("status", if (success) "success" else "fail"))
        if (success) {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("elritix.intent.action.ACTION_H5_REFRESH"))
        }
        // finish can run from async answers after the state is saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        // Disposed before super so no pending answer calls finish during teardown.
        disposables.dispose()
        super.onDestroy()
    }
}
