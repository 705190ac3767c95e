/*
 * A base for a payment channel row in the main payment list, written without Epoxy annotations.
 * Its fields are plain nullable properties, set through the chainable setters of
 * PaymentChannelItem_. `bind` reads the channel through `requirePaymentChannel` and shows its
 * name, discount badge and icon. It shows the selection state and only accepts taps while
 * `enableSwitch` is true.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import app.binding.ChannelItemBinding
import com.bumptech.glide.Glide
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import com.bumptech.glide.request.RequestOptions
import app.model.PaymentChannel
import net.lorrefen.sxyd.app.R

abstract class PaymentChannelItem: ViewBindingEpoxyModelWithHolder<ChannelItemBinding>() {

    /**
     * Nullable so that PaymentChannelItem_.reset can clear it. The binding code reads it only
     * through requirePaymentChannel.
     */
    var paymentChannel: PaymentChannel? = null

    var selected = false

    var listener: ((PaymentChannel) -> Unit)? = null

    var enableSwitch = false

    /**
     * Turns a missing channel into the same exception type that Kotlin raises for an unset
     * lateinit property.
     */
    fun requirePaymentChannel(): PaymentChannel =
        paymentChannel ?: throw UninitializedPropertyAccessException("lateinit property paymentChannel has not been initialized")

    override fun ChannelItemBinding.bind() {
        tvChannelName.text = requirePaymentChannel().name
        // Unlike the dialog row, the badge here depends only on a non-blank extraDiscount.
        if (requirePaymentChannel().extraDiscount.isNotBlank()) {
            tvChannelExtraDiscount.visibility = View.VISIBLE
        } else {
            tvChannelExtraDiscount.visibility = View.GONE
        }
        tvChannelExtraDiscount.text = requirePaymentChannel().extraDiscount

        // Cancels any earlier Glide load on this recycled view, so a late remote image can't
        // replace a bundled icon.
        Glide.with(ivChannelIcon).clear(ivChannelIcon)
        when (requirePaymentChannel().code) {
            "googleplay" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            "huawei" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            "paypal" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            else -> {
                Glide.with(ivChannelIcon)
                        .load(requirePaymentChannel().icon)
                        .apply(RequestOptions())
                        .into(ivChannelIcon)
            }
        }
        val bgResId = if (selected) {
            R.drawable.bg_payment_item_channel_selected
        } else {
            R.drawable.bg_payment_item_channel_unselected
        }

        clContainer.setBackgroundResource(bgResId)

        ivSelected.visibility = if (selected) View.VISIBLE else View.GONE

        cvRoot.setOnClickListener {
            // The channel is looked up again at tap time. If the model was reset in the meantime,
            // this throws instead of reporting null.
            listener?.invoke(requirePaymentChannel())
        }
        // This runs after the click listener is set. While enableSwitch is false the root is
        // disabled, so taps never reach the listener.
        cvRoot.isEnabled = enableSwitch
    }
}
