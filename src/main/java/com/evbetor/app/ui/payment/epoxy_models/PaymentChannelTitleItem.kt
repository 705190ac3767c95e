/*
 * An Epoxy model for the payment channel list header. It shows the single-purchase or
 * multiple-choice title, hides the close button and attaches a back-navigation handler to that
 * button.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import androidx.navigation.findNavController
import app.binding.ChannelTitleBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import net.lorrefen.sxyd.app.R

@EpoxyModelClass
abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<ChannelTitleBinding>() {

    @EpoxyAttribute
    @JvmField
    var singlePurchase = false

    override fun ChannelTitleBinding.bind() {
        val title = tvTitle

        title.text = if (singlePurchase) {
            root.context.getString(R.string.payment_channel_single)
        } else {
            root.context.getString(R.string.payment_channel_choice)
        }

        // The button is hidden here but still gets a handler. A tap can only happen if something
        // else makes it visible.
        channelTitleClose.visibility = View.GONE
        channelTitleClose.setOnClickListener {
            // findNavController searches up from the clicked view. It throws IllegalStateException
            // if the view is not inside a navigation host.
            it.findNavController().navigateUp()
        }
    }
}
