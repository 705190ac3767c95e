/*
 * Holds one purchasable product's display and pricing values, with a bonus percentage derived once
 * at construction. A short constructor builds a product from id, price, currency and type and
 * fills the rest with empty strings, zeros, and defaultSelected set to true. copyWithType returns
 * the same values under another ProductType, and alias getters expose some fields under second
 * names.
 */
package com.elritix.domain.model

data class PurchaseProduct(
    val id: String,
    val name: String,
    val premium: String,
    val priceValue: Int,
    val first: Boolean,
    val currencyCode: String,
    val type: ProductType,
    val badgeText: String,
    val badgeColor: String,
    val isOpenVip: Boolean,
    val vipPremium: String,
    val prize: String,
    val coinNum: String,
    val premiumNum: String,
    val isNewUserEvent: Boolean,
    val defaultSelected: Boolean,
    val prizePremium: String,
    val prizePremiumNum: Int,
    val vipPremiumNum: Int,
) {
    /**
     * Example: premiumNum "50", prizePremiumNum 10, vipPremiumNum 20 with isOpenVip true, and
     * coinNum "200" gives (50+10+20)/200*100 = 40, truncated toward zero. A non-numeric premiumNum
     * or coinNum throws NumberFormatException during construction.
     */
    val bonusPercent = ((premiumNum.toFloat() + prizePremiumNum + if (isOpenVip) vipPremiumNum else 0) / coinNum.toFloat() * 100).toInt()

    /** The same values under the names the purchase lists read. */
    val price: Int get() = priceValue
    val currency: String get() = currencyCode
    val isNewUser: Boolean get() = isNewUserEvent
    val productType: ProductType get() = type
    val caption: String get() = badgeText
    val badge: String get() = badgeText

    /**
     * Here premiumNum and coinNum are both "0", so bonusPercent becomes 0/0, which is NaN, and
     * NaN.toInt() yields 0.
     */
    constructor(
        id: String,
        priceValue: Int,
        currencyCode: String,
        type: ProductType
    ) : this(
        id,
        "",
        "",
        priceValue,
        false,
        currencyCode,
        type,
        "",
        "",
        false,
        "",
        "",
        "0",
        "0",
        false,
        true,
        "0",
        0,
        0
    )

    companion object {
        // Every other constructor value is carried over, so bonusPercent is recomputed from the
        // same inputs and comes out unchanged.
        fun copyWithType(product: PurchaseProduct, type: ProductType): PurchaseProduct {
            return PurchaseProduct(
                id = product.id,
                name = product.name,
                premium = product.premium,
                priceValue = product.priceValue,
                first = product.first,
                currencyCode = product.currencyCode,
                type = type,
                badgeText = product.badgeText,
                badgeColor = product.badgeColor,
                isOpenVip = product.isOpenVip,
                vipPremium = product.vipPremium,
                prize = product.prize,
                coinNum = product.coinNum,
                premiumNum = product.premiumNum,
                isNewUserEvent = product.isNewUserEvent,
                defaultSelected = product.defaultSelected,
                prizePremium = product.prizePremium,
                prizePremiumNum = product.prizePremiumNum,
                vipPremiumNum = product.vipPremiumNum
            )
        }
    }

    enum class ProductType {
        RECOMMEND, ACTIVITY, NONE, FUELBAG
    }
}
