/*
 * Describes a discount product with its price and currency, premium, rule, save amount and text,
 * privileges, and users' saved amounts as rank items.
 */
package app.model

import model.DiscountPrivilege

data class DiscountProduct(
    @JvmField val productId: String,
    @JvmField val price: Int,
    @JvmField val currency: String,
    @JvmField val premium: Int,
    @JvmField val rule: String,
    @JvmField val saveAmount: Int,
    @JvmField val saveText: String,
    @JvmField val privileges: List<DiscountPrivilege>,
    @JvmField val userSaves: List<RankItem>,
)
