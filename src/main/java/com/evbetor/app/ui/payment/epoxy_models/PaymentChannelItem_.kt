/*
 * A concrete Epoxy model for PaymentChannelItem, written in the shape of generated code. Each
 * chainable setter calls `onMutation` before writing, so Epoxy can flag changes made after the
 * model was added to a controller. `addTo` and the pre-bind and post-bind hooks then check that
 * the state is unchanged. `equals` and `hashCode` cover `listener`, `paymentChannel`, `selected`
 * and `enableSwitch`, so Epoxy's diffing rebinds a row when any of them changes. `reset` returns
 * all four to their defaults before the base reset.
 */
package com.evbetor.app.ui.payment.epoxy_models

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingHolder
import app.model.PaymentChannel
import net.lorrefen.sxyd.app.R

open class PaymentChannelItem_ : PaymentChannelItem(), GeneratedModel<ViewBindingHolder> {
    public final override fun getDefaultLayout(): Int {
        return R.layout.payment_item_channel
    }

    /**
     * A String id overload that returns this type rather than EpoxyModel, so calls can keep
     * chaining the typed setters below.
     */
    fun id(key: String): PaymentChannelItem_ {
        super.id(key)
        return this
    }

    /**
     * onMutation must come before the assignment. Epoxy uses it to detect writes to a model that
     * is already added or bound.
     */
    fun paymentChannel(paymentChannel: PaymentChannel): PaymentChannelItem_ {
        onMutation()
        this.paymentChannel = paymentChannel
        return this
    }

    fun selected(selected: Boolean): PaymentChannelItem_ {
        onMutation()
        this.selected = selected
        return this
    }

    fun enableSwitch(enableSwitch: Boolean): PaymentChannelItem_ {
        onMutation()
        this.enableSwitch = enableSwitch
        return this
    }

    /**
     * The listener takes part in equals. A new lambda instance on every build makes the model
     * unequal to its previous copy, and that triggers a rebind.
     */
    fun listener(listener: (PaymentChannel) -> Unit): PaymentChannelItem_ {
        onMutation()
        this.listener = listener
        return this
    }

    /**
     * These overrides only narrow chaining back to this model. Every one delegates to the base
     * class and returns this.
     */
    final override fun id(id: Long): EpoxyModel<ViewBindingHolder> {
        super.id(id)
        return this
    }

    final override fun id(key1: Long, key2: Long): EpoxyModel<ViewBindingHolder> {
        super.id(key1, key2)
        return this
    }

    final override fun id(id: CharSequence?): EpoxyModel<ViewBindingHolder> {
        super.id(id)
        return this
    }

    final override fun id(id: CharSequence?, vararg otherIds: CharSequence?): EpoxyModel<ViewBindingHolder> {
        super.id(id, *otherIds)
        return this
    }

    final override fun id(id: CharSequence?, otherId: Long): EpoxyModel<ViewBindingHolder> {
        super.id(id, otherId)
        return this
    }

    final override fun id(vararg ids: Number): EpoxyModel<ViewBindingHolder> {
        super.id(*ids)
        return this
    }

    final override fun layout(layoutRes: Int): EpoxyModel<ViewBindingHolder> {
        super.layout(layoutRes)
        return this
    }

    final override fun show(): EpoxyModel<ViewBindingHolder> {
        super.show()
        return this
    }

    final override fun show(show: Boolean): EpoxyModel<ViewBindingHolder> {
        super.show(show)
        return this
    }

    final override fun hide(): EpoxyModel<ViewBindingHolder> {
        super.hide()
        return this
    }

    final override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
    }

    /**
     * This clears the subclass fields first so a reset model matches a freshly built one in
     * equals. Then the base class resets its own state.
     */
    final override fun reset(): EpoxyModel<ViewBindingHolder> {
        listener = null
        paymentChannel = null
        selected = false
        enableSwitch = false
        super.reset()
        return this
    }

    final override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<ViewBindingHolder> {
        super.spanSizeOverride(null)
        return this
    }

    /**
     * Runs after bind. It fails if bind itself changed any attribute compared with the state
     * recorded when the model was added.
     */
    final override fun handlePostBind(holder: ViewBindingHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * Runs before bind. It catches attribute changes made between addTo and binding.
     */
    final override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, holder: ViewBindingHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The base class registers the model first. addWithDebugValidation then records its state for
     * the later validation checks.
     */
    final override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    final override fun onVisibilityStateChanged(visibilityState: Int, view: ViewBindingHolder) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    final override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: ViewBindingHolder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return if (other is PaymentChannelItem_ && super.equals(other)) {
            // A null-safe comparison. When this side is null the other must also be null;
            // otherwise the two are compared with equals.
            if (if (listener == null) other.listener != null else listener != other.listener) {
                return false
            }
            if (if (paymentChannel == null) other.paymentChannel != null else paymentChannel != other.paymentChannel) {
                return false
            }
            if (selected != other.selected) {
                return false
            }
            if (enableSwitch != other.enableSwitch) {
                return false
            }
            true
        } else {
            false
        }
    }

    /**
     * The hash is folded over the same four fields that equals compares, so equal models always
     * hash alike. Null fields contribute 0.
     */
    final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 28629151 * result + if (listener != null) listener.hashCode() else 0
        result = 31 * result + if (paymentChannel != null) paymentChannel.hashCode() else 0
        result = 31 * result + (if (selected) 1 else 0)
        result = 961 * result + if (enableSwitch) 1 else 0
        return result
    }

    final override fun toString(): String {
        return ("PaymentChannelItem_{"
                + "paymentChannel=" + paymentChannel
                + ", selected=" + selected
                + ", singlePurchase=" + false
                + ", enableSwitch=" + enableSwitch
                + "}"
                + super.toString())
    }
}
