/*
 * An Epoxy model for one payment channel row in the channel dialog. The annotation processor
 * generates a subclass with chainable setters for each @EpoxyAttribute. Epoxy uses those
 * attributes in equality checks to decide when to rebind. `bind` fills in the name, a discount
 * badge, an icon, the selected background and a checkmark, then routes taps to `listener` with
 * this row's channel.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import app.binding.ChannelSelectedItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import com.bumptech.glide.request.RequestOptions
import app.model.PaymentChannel
import net.lorrefen.sxyd.app.R

@EpoxyModelClass
abstract class PaymentChannelDialogItem : ViewBindingEpoxyModelWithHolder<ChannelSelectedItemBinding>() {

    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute
    var channelType: Int = 0

    @EpoxyAttribute
    var selected = false

    @EpoxyAttribute
    var singlePurchase = false

    /**
     * A non-null lateinit field. A tap on a model built without this attribute throws
     * UninitializedPropertyAccessException at click time.
     */
    @EpoxyAttribute
    lateinit var listener: ((PaymentChannel) -> Unit)

    @EpoxyAttribute
    var showDiscount = false

    override fun ChannelSelectedItemBinding.bind() {
        channelNameText.text = paymentChannel.name
        // All three conditions must hold for the badge to show. For example, "10% off" with
        // channelType 4 stays hidden, and so does any discount when showDiscount is false. The
        // text below is set either way.
        if (paymentChannel.extraDiscount.isNotBlank() && channelType != 4 && showDiscount) {
            tvChannelExtraDiscount.visibility = View.VISIBLE
        } else {
            tvChannelExtraDiscount.visibility = View.GONE
        }
        tvChannelExtraDiscount.text = paymentChannel.extraDiscount

        // This clears any pending Glide request on a recycled view first. Without it, a remote
        // icon that finishes loading late could overwrite the bundled drawable set for a known
        // code.
        Glide.with(channelIcon).clear(channelIcon)
        // The three known codes use bundled drawables. Every other code loads
        // `paymentChannel.icon` through Glide.
        when (paymentChannel.code) {
            "googleplay" -> channelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            "huawei" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            "paypal" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            else -> {
                Glide.with(channelIcon)
                        .load(paymentChannel.icon)
                        .apply(RequestOptions())
                        .into(channelIcon)
            }
        }

        val bgResId = if (selected) {
            R.drawable.bg_payment_item_channel_dialog_selected
        } else {
            R.drawable.bg_payment_item_channel_dialog_unselected
        }

        container.setBackgroundResource(bgResId)

        // The checkmark appears only for a selected row in multi-choice mode. In single-purchase
        // mode only the background marks the selection.
        ivSelected.visibility = if (selected && !singlePurchase) View.VISIBLE else View.GONE

        container.setOnClickListener {
            listener.invoke(paymentChannel)
        }
    }
}
