/*
 * Details of a discount product: Int price, currency, discount, bought state, savings texts and
 * images, and rule text. It also nests rankings, privileges, a banner and store recommendations.
 * Some keys are renamed on the way in, e.g. currency to currencyCode and tj to recommends.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter. Missing keys take the defaults below, while an explicit JSON
 * null for any of these non-null properties makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class DiscountDetailInfoModel(
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "price") val price: Int = 0,
    @Json(name = "currency") val currencyCode: String = "",
    @Json(name = "discount") val discount: Int = 0,
    @Json(name = "discount_desc") val discountDesc: String = "",
    @Json(name = "is_bought") val isBought: Boolean = false,
    @Json(name = "expiry_time") val expiryTime: Int = 0,
    @Json(name = "average_reduction") val averageReduction: String = "",
    @Json(name = "total_reduction_coin") val totalReductionCoin: Int = 0,
    @Json(name = "total_reduction_replace_text") val totalReplaceText: String = "",
    @Json(name = "buy_image_url") val buyImageUrl: String = "",
    @Json(name = "bought_image_url") val boughtImageUrl: String = "",
    @Json(name = "rule_desc") val ruleDesc: String = "",
    @Json(name = "discount_rank") val discountRank: List<DiscountRankModel> = emptyList(),
    @Json(name = "privileges") val privileges: List<PrivilegeModel> = emptyList(),
    @Json(name = "banner") val banner: DialogRecommendBannerModel = DialogRecommendBannerModel(),
    @Json(name = "tj") val recommends: StoreRecommendModel = StoreRecommendModel()
)
