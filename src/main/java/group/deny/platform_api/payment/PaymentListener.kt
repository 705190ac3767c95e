package group.deny.platform_api.payment

import outcome.AcknowledgeResult
import outcome.ConsumeResult
import outcome.PurchaseInfo
import outcome.PurchaseResult
import purchase.SubscriptionItem

/**
 * What a payment client reports back to the screen that created it (PaymentClientFactory). Each
 * screen overrides the callbacks it acts on; the others do nothing.
 */
interface PaymentListener {
    /** A purchase flow ended: bought, cancelled, already owned or failed. */
    fun onPurchasesUpdated(purchaseResult: PurchaseResult) {}

    /** The store's purchases that are paid but not yet consumed, to be completed on the server. */
    fun onRestorePurchases(restoreSkus: List<PurchaseInfo>) {}

    /** The store's product details for a query ([success] false when the store refused it). */
    fun onQuerySkuDetails(skuDetails: List<*>?, success: Boolean) {}

    /** Paid purchases seen while the screen is started, for reporting only. */
    fun onPendingPurchases(purchases: List<*>?) {}

    /** A purchase was consumed (or consuming it failed). */
    fun onConsumeResult(consumeResult: ConsumeResult) {}

    /** The store connection answered. */
    fun onBillingSetupFinished() {}

    /** A subscription purchase was acknowledged (or acknowledging it failed). */
    fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {}

    /** A purchase update held nothing to complete. */
    fun onNoPendingPurchase() {}

    /** The store's subscriptions for this account, to be completed on the server (the VIP page). */
    fun onRestoreSubsSkus(restoreSubsSkus: List<SubscriptionItem>) {}

    /** A subscription was renewed in place. */
    fun onSubscribeSuccess() {}
}
