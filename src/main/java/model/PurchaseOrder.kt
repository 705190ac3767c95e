/*
 * Holds the store purchase data sent for one server order.
 */
package model

data class PurchaseOrder(
    @JvmField val packageName: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val orderId: String,
    @JvmField val channel: String,
)
