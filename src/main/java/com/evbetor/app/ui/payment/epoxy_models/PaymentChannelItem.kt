package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import app.binding.ChannelItemBinding
import com.bumptech.glide.Glide
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import image.ImageOptions
import app.model.PaymentChannel
import net.lorrefen.sxyd.app.R

/**
 * Fields are nullable or defaulted so reset() in PaymentChannelItem_ can return them to their
 * initial state.
 */
abstract class PaymentChannelItem: ViewBindingEpoxyModelWithHolder<ChannelItemBinding>() {

    var paymentChannel: PaymentChannel? = null

    var selected = false

    var listener: ((PaymentChannel) -> Unit)? = null

    var enableSwitch = false

    /**
     * Throws the same exception a lateinit read would. Every read in bind() goes through here, so
     * binding without a channel fails.
     */
    fun requirePaymentChannel(): PaymentChannel =
        paymentChannel ?: throw UninitializedPropertyAccessException("lateinit property paymentChannel has not been initialized")

    override fun ChannelItemBinding.bind() {
        channelNameText.text = requirePaymentChannel().name
        if (requirePaymentChannel().extraDiscount.isNotBlank()) {
            tvChannelExtraDiscount.visibility = View.VISIBLE
        } else {
            tvChannelExtraDiscount.visibility = View.GONE
        }
        tvChannelExtraDiscount.text = requirePaymentChannel().extraDiscount

        when (requirePaymentChannel().code) {
            "googleplay" -> channelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            "huawei" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            "paypal" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            else -> {
                Glide.with(channelIcon)
                        .load(requirePaymentChannel().icon)
                        .apply(ImageOptions.defaultOptions())
                        .into(channelIcon)
            }
        }
        val bgResId = if (selected) {
            R.drawable.bg_payment_item_channel_selected
        } else {
            R.drawable.bg_payment_item_channel_unselected
        }

        container.setBackgroundResource(bgResId)

        // Unlike the dialog variant, the check mark shows whenever selected and the discount label
        // depends only on non-blank text.
        ivSelected.visibility = if (selected) View.VISIBLE else View.GONE

        rootCard.setOnClickListener {
            listener?.invoke(requirePaymentChannel())
        }
        // A disabled rootCard ignores taps, so the listener above only fires when enableSwitch is
        // true.
        rootCard.isEnabled = enableSwitch
    }
}
