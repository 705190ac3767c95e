/*
 * Holds a VIP product's id, texts, price, currency and recommended flag.
 */
package model

data class VipProduct(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val desc: String,
    @JvmField val price: String,
    @JvmField val currency: String,
    @JvmField val recommend: Boolean,
)
