/*
 * The model builds a full-width PaymentFooter in code and keeps no state of its own. bind only
 * sets up the contact link, and its equality rests on its id and Epoxy's own checks.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model for the tips at the foot of the product list (a PaymentFooter view). */
class PaymentFooterItem : EpoxyModel<PaymentFooter>() {

    fun id(key: String): PaymentFooterItem = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = PaymentFooter(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: PaymentFooter) {
        // Runs on each bind, including on recycled views.
        view.bindContactLink()
    }
}
