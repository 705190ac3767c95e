/*
 * One product row: the setters store the sku, channel and click listener, and bind copies them
 * onto a full-width PaymentSkuItem and renders it. unbind drops the listener, and only sku and
 * channel decide whether Epoxy sees a row as changed.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import model.Sku

/** Epoxy model for one product row (a PaymentSkuItem view). */
class PaymentSkuItem2 : EpoxyModel<PaymentSkuItem>() {
    private var sku: Sku? = null
    /**
     * Rows whose channel is never set compare on the empty channel.
     */
    private var channel: String = ""
    private var onClick: ((Sku) -> Unit)? = null

    fun id(key: String): PaymentSkuItem2 = apply { super.id(key) }

    fun sku(sku: Sku): PaymentSkuItem2 = apply { onMutation(); this.sku = sku }

    fun channel(channel: String): PaymentSkuItem2 = apply { onMutation(); this.channel = channel }

    fun onClick(listener: (Sku) -> Unit): PaymentSkuItem2 = apply { onMutation(); onClick = listener }

    override fun buildView(parent: ViewGroup): View = PaymentSkuItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: PaymentSkuItem) {
        // A row can't be bound without its sku.
        view.product = sku ?: throw IllegalStateException("A value is required for sku")
        view.channel = channel
        view.listener = onClick
        view.bindProduct()
    }

    override fun unbind(view: PaymentSkuItem) {
        // Only the listener is cleared, so a recycled view keeps no stale click target.
        view.listener = null
    }

    // Rows of the same sku on the same channel are the same row.
    override fun equals(other: Any?): Boolean =
        other is PaymentSkuItem2 && super.equals(other) && sku == other.sku && channel == other.channel

    /**
     * Matches equals: with super 7, sku hash 3 and channel hash 5 the result is (7*31+3)*31+5 =
     * 6825. onClick is left out, so rows that differ only in their listener compare equal.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + (sku?.hashCode() ?: 0)) * 31 + channel.hashCode()
}
