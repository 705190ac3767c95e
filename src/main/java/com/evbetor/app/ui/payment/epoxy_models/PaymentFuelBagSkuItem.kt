/*
 * A frame view that shows the confirm-and-pay button for one fuel bag product. The button label
 * includes the product's price. A caller sets `product` and `listener`, then calls `bindView` to
 * fill in the label and wire the tap. The layout is inflated and attached when the binding is
 * first used.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import model.Sku
import app.binding.StartPurchaseBinding
import com.evbetor.app.util.CommonUtils
import net.lorrefen.sxyd.app.R

class PaymentFuelBagSkuItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fuel_bag_sku, this, false)
        addView(view)
        StartPurchaseBinding.bind(view)
    }

    /**
     * This must be set before bindView. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: Sku
    var listener: OnClickListener? = null

    fun bindView() {
        val googleProduct = product.details
        val ret = product.priceInfo
        // The raw price is divided by 100 before formatting; for example, 499 becomes 4.99. That
        // value is only the fallback label.
        var priceWithCurrency: String = CommonUtils.formatPrice(googleProduct.price / 100F, googleProduct.currency)
        if (ret != null) {
            // A formatted price from priceInfo takes precedence. The fallback is kept when
            // priceInfo or its formattedPrice is null.
            priceWithCurrency = ret.formattedPrice ?: priceWithCurrency
        }
        binding.startPurchase.text = context.getString(R.string.pay_dia_confirm_and_pay, priceWithCurrency)
        // The listener is read at tap time, so it can be set after bindView. If it is null, the
        // tap does nothing.
        binding.root.setOnClickListener {
            listener?.onClick(it)
        }
    }

    companion object {
        const val initialValue = 0
    }
}
