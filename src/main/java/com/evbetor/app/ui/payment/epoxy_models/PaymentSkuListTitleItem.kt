/*
 * An Epoxy model for the SKU list title. Its bind sets nothing, so the layout shows its inflated
 * content unchanged.
 */
package com.evbetor.app.ui.payment.epoxy_models

import app.binding.TitleLayoutBinding
import com.airbnb.epoxy.EpoxyModelClass
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass
abstract class PaymentSkuListTitleItem : ViewBindingEpoxyModelWithHolder<TitleLayoutBinding>() {

    override fun TitleLayoutBinding.bind() {
    }
}
