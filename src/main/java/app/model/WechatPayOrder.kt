/*
 * Holds an order id that is an empty string unless given.
 */
package app.model

data class WechatPayOrder(
    @JvmField val orderId: String = "",
)
