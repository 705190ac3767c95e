/*
 * Shows one purchase product per row, with its name, a price turned from an integer into a decimal
 * with a currency prefix, an optional bonus line and a badge icon. replaceData swaps the whole
 * list and redraws it, and convert fills each row as it is bound.
 */
package com.evbetor.app.ui.billing

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.PurchaseProduct

import net.lorrefen.sxyd.app.R

class PurchaseConfigAdapter :
    BaseQuickAdapter<PurchaseProduct, BaseViewHolder>(R.layout.item_purchase_detail, ArrayList()) {

    /**
     * Updates the current data set.
     *
     * @param data the new collection to be displayed.
     */
    fun replaceData(data: List<PurchaseProduct>) {
        // Clear runs before addAll, so passing the adapter's own mData list here would leave it
        // empty.
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PurchaseProduct) {

        val coinName = item.name

        // The stored price is divided by 100, so 600 becomes 6.0 and shows as CN¥6.0 when the
        // currency is CNY.
        var money = item.price.toFloat() / 100

        // Any currency code other than CNY or USD falls back to the plain $ prefix.
        val currency = when (item.currency) {
            "CNY" -> "CN¥"
            "USD" -> "US$"
            else -> "$"
        }

        // setGone shows a view when its flag is true and hides it otherwise. The bonus line
        // appears only for a non-blank badgeText, and the badge appears for new users or for any
        // productType other than NONE.
        helper.setText(R.id.item_product_name, coinName)
            .setText(R.id.item_product_price, currency + money.toString())
            .setGone(R.id.item_product_premium, item.badgeText.isNotBlank())
            .setText(
                R.id.item_product_premium,
                if (item.isNewUser) "新用户专享特权——充值立送${item.badgeText}"
                else "赠送" + item.badgeText
            )
            .setGone(
                R.id.item_product_badge,
                item.isNewUser || item.productType != PurchaseProduct.ProductType.NONE
            )

        // New-user status wins over productType when the image is chosen. If neither case matches,
        // no image is set, and the badge is already hidden by the setGone call above.
        when {
            item.isNewUser -> {
                helper.setImageResource(R.id.item_product_badge, R.drawable.ic_badge_first)
            }
            item.productType != PurchaseProduct.ProductType.NONE -> {
                helper.setImageResource(R.id.item_product_badge, R.drawable.ic_badge_promo)
            }
        }
    }
}
