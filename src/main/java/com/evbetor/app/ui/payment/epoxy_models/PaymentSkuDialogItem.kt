/*
 * Binds one Sku into a selectable dialog tile. It shows the name, the price, an optional caption,
 * a colored badge and a limit group, and it reports taps by the tile's index. The host sets
 * product, itemIndex, selectedIndex and listener before calling bindProduct. The selected look is
 * computed only inside that call, so changing selectedIndex later requires another bindProduct.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ProductSkuBinding
import com.evbetor.app.util.CommonUtils
import model.Sku
import net.lorrefen.sxyd.app.R

class PaymentSkuDialogItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {


    private val binding by lazy { inflate() }

    private fun inflate() = ProductSkuBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.item_google_play_sku_dialog,
            this,
            false
        ).also { addView(it) }
    )


    var selectedIndex = DEFAULT_POSITION
    var limitFinishListener: (() -> Unit)? = null
    var itemIndex = DEFAULT_POSITION

    /**
     * Must be assigned before bindProduct, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: Sku

    var listener: ((Int) -> Unit)? = null

    fun bindProduct() {
        val skuEntity = product.purchase
        val googlePriceInfoResponse = product.priceInfo
        // The stored price is in hundredths. For example, 499 becomes 4.99 before it is formatted
        // with the currency.
        var price = CommonUtils.formatPrice(skuEntity.price / 100f, skuEntity.currency)
        if (googlePriceInfoResponse != null) {
            // The store's local price wins whenever priceInfo and its localPrice are both
            // non-null. Otherwise the formatted fallback from above stays.
            price = googlePriceInfoResponse.localPrice ?: price
        }
        binding.apply {
            val sku = skuEntity.name
            skuTitle.text = sku
            val voucherCaptions = skuEntity.caption
            val noneNull = !voucherCaptions.isBlank()
            tvSkuVouchers.visibility =
                if (noneNull) View.VISIBLE else View.GONE
            // The text is set even when the caption is blank. The view is GONE in that case, so
            // nothing shows.
            tvSkuVouchers.text =
                context.getString(R.string.purchase_sku_caption_short, voucherCaptions)
            itemProductLocalPrice.text = price

            val badge = skuEntity.badge
            // INVISIBLE, not GONE, so the badge's space stays in the layout when there is no badge
            // text.
            itemProductBadge.visibility = if (badge.isBlank()) View.INVISIBLE else View.VISIBLE
            itemProductBadge.text = badge
            val bg = itemProductBadge.background
            if (bg != null) {
                // The color is changed only for a GradientDrawable background with a non-blank
                // color string. Color.parseColor throws IllegalArgumentException for a string it
                // cannot parse.
                if (bg is GradientDrawable) {
                    val badgeColor = skuEntity.badgeColor
                    if (!badgeColor.isBlank()) {
                        val color = Color.parseColor(badgeColor)
                        bg.setColor(color)
                    }
                }
                itemProductBadge.background = bg
            }

            // A tile looks selected only when its own index equals the shared selected index. With
            // both at DEFAULT_POSITION, tile 0 is selected.
            skuContainerSelector.isSelected = itemIndex == selectedIndex
            itemProductLocalPrice.isSelected = itemIndex == selectedIndex


            tvSkuVouchersPrizeGroup.visibility =
                if (skuEntity.limit <= 0)  View.INVISIBLE else View.VISIBLE
            skuVouchersPrize.text = context.getString(
                R.string.purchase_sku_caption_short,
                skuEntity.limit.toString()
            )

            root.setOnClickListener {
                // Reports the index rather than the Sku, so the host can update selectedIndex and
                // rebind the tiles.
                listener?.invoke(itemIndex)
            }
        }
    }

    companion object {

        const val DEFAULT_POSITION = 0
    }
}
