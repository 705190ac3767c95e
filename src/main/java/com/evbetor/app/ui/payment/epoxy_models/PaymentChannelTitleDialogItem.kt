/*
 * An Epoxy model for the channel dialog's title. It shows one of two strings, chosen by
 * `singlePurchase`.
 */
package com.evbetor.app.ui.payment.epoxy_models

import app.binding.TextItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import net.lorrefen.sxyd.app.R

@EpoxyModelClass
abstract class PaymentChannelTitleDialogItem : ViewBindingEpoxyModelWithHolder<TextItemBinding>() {

    @EpoxyAttribute
    @JvmField
    var singlePurchase = false

    /**
     * The string is looked up from the root view's context at bind time, so it follows that
     * context's current locale and configuration.
     */
    override fun TextItemBinding.bind() {
        val title = text

        title.text = if (singlePurchase) {
            root.context.getString(R.string.payment_channel_single)
        } else {
            root.context.getString(R.string.payment_channel_choice)
        }
    }
}
