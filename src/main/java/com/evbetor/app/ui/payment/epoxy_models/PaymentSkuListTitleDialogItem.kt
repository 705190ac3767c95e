/*
 * An Epoxy model for the dialog's SKU list header. It sets a fixed title and a subtitle that
 * appears only when limit is positive. The subtitle text is the top-up-first string when
 * topUpFirst is set. Otherwise it is the up-to string filled with limit, so limit 3 gives that
 * string with 3.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import app.binding.TitleDescBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder
import net.lorrefen.sxyd.app.R

@EpoxyModelClass
abstract class PaymentSkuListTitleDialogItem : ViewBindingEpoxyModelWithHolder<TitleDescBinding>() {

    @EpoxyAttribute
    @JvmField
    var limit = 0

    @EpoxyAttribute
    @JvmField
    var topUpFirst: Boolean = false

    override fun TitleDescBinding.bind() {
        upDesc.visibility = if (limit > 0) View.VISIBLE else View.GONE
        val resource = root.resources
        upDesc.text = if (topUpFirst)
            resource.getString(R.string.payment_sku_list_top_up_first)
        else
            resource.getString(R.string.payment_sku_list_up_to, limit)
        tvTitle.text = resource.getString(R.string.payment_skus_title)
    }
}
