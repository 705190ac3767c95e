/*
 * Binds one Sku into a purchase row and reports a tap by handing back the whole Sku. bindProduct
 * builds the title from the trimmed name plus an optional caption, with a new-user prefix when
 * isNewUser is set. It then picks which price to show, styles a badge and an optional prize line,
 * and wires the click. Both product and channel must be assigned before bindProduct, or the
 * lateinit read throws.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.GpSkuBinding
import com.evbetor.app.util.CommonUtils
import model.Sku
import net.lorrefen.sxyd.app.R

class PaymentSkuItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    private val binding by lazy { inflate() }

    private fun inflate() = GpSkuBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.item_google_play_sku,
            this,
            false
        ).also { addView(it) }
    )


    var listener: ((Sku) -> Unit)? = null
    lateinit var product: Sku
    lateinit var channel: String

    fun bindProduct() {
        val skuEntity = product.purchase
        val googlePriceInfoResponse = product.priceInfo
        // Hundredths become units before formatting. For example, 1999 in USD is formatted from
        // 19.99.
        val price = CommonUtils.formatPrice(skuEntity.price / 100f, skuEntity.currency)
        val sku = StringBuilder().append(skuEntity.name.trim())
        val voucherCaptions = skuEntity.caption
        if (voucherCaptions.isNotBlank()) {
            if (skuEntity.isNewUser) {
                sku.append("+新用户专享特权——$voucherCaptions")
            } else {
                sku.append("+$voucherCaptions")
            }
        }
        binding.skuTitle.text = sku.toString()
        binding.apply {
            // The local store price is used only when the currencies differ and the channel
            // contains "google", checked case-insensitively. For example, USD against EUR with
            // channel "GooglePlay" shows localPrice. Any other channel falls back to the formatted
            // price.
            if (googlePriceInfoResponse == null
                || googlePriceInfoResponse.currency == skuEntity.currency
            ) {
                skuPrice.text = price
            } else {
                val lowerCase = channel.lowercase()
                if (lowerCase.contains("google")) {
                    skuPrice.text = googlePriceInfoResponse.localPrice
                } else {
                    skuPrice.text = price
                }
            }
            // mutate() gives this view its own drawable, so recoloring the badge does not change
            // other views that share the same resource. The cast throws ClassCastException if the
            // background is not a GradientDrawable.
            val productBadgeBg = productBadge.background.mutate() as GradientDrawable
            val tag = skuEntity.badge
            if (tag.isNotEmpty()) {
                val colorString = skuEntity.badgeColor
                if (colorString.isNotEmpty()) {
                    productBadgeBg.setColor(Color.parseColor(colorString))
                } else {
                    // With badge text but no color string, a fixed two-color gradient is used.
                    productBadgeBg.colors = intArrayOf(
                        Color.parseColor("#ffff6600"),
                        Color.parseColor("#ffff9000")
                    )
                }
                productBadge.text = tag
                productBadge.visibility = View.VISIBLE
            } else {
                // The color is reset even while the badge is hidden, so an earlier bind on this
                // view leaves no color behind.
                productBadgeBg.setColor(ContextCompat.getColor(context, R.color.colorAccent))
                productBadge.text = ""
                productBadge.visibility = View.GONE
            }

            productPrize.text = skuEntity.prize
            productPrize.visibility =
                if (skuEntity.prize.isEmpty()) View.GONE else View.VISIBLE
            skuRoot.setBackgroundResource(R.drawable.bg_item_purchase_coupon_default)

            root.setOnClickListener {
                listener?.invoke(product)
            }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
