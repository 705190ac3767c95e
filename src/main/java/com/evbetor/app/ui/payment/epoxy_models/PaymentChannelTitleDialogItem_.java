/*
 * Epoxy model whose only state of its own is the singlePurchase flag, drawn with the
 * payment_item_channel_dialog_title layout. Its fluent overrides hand back the same instance,
 * reset clears the flag, and equals and hashCode add the flag to the base state. The pre-bind and
 * post-bind hooks rely on that state to detect changes made after the model was added to a
 * controller.
 */
package com.evbetor.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingHolder;

import net.lorrefen.sxyd.app.R;

public class PaymentChannelTitleDialogItem_ extends PaymentChannelTitleDialogItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * Uses a fixed id string, so every model given this default shares a single id.
     */
    public final PaymentChannelTitleDialogItem_ withDefaultId() {
        super.id("paymentChannelTitleDialogItem");
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // Captures the model's state after the base add, for the validate calls in the two bind
        // hooks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Verifies the model was not changed while it was being bound.
    @Override
    public final void handlePostBind(ViewBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    // Verifies the model was not changed between being added and being bound.
    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int heightVisible, int widthVisible, ViewBindingHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, (ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        // The flag goes back to false before the base reset runs.
        this.singlePurchase = false;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride((EpoxyModel.SpanSizeOverrideCallback) null);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }


    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The exact class and base equality must hold first; after that, only singlePurchase
        // decides.
        if (!(obj instanceof PaymentChannelTitleDialogItem_) || !super.equals(obj)) {
            return false;
        }
        return this.singlePurchase == ((PaymentChannelTitleDialogItem_) obj).singlePurchase;
    }

    @Override
    public final int getDefaultLayout() {
        // Layout used unless another is set through layout(int).
        return R.layout.payment_item_channel_dialog_title;
    }

    @Override
    public final int hashCode() {
        // Example: base hash 10 gives 286291510 with the flag false and 286291511 with it true;
        // larger products wrap in int arithmetic.
        return super.hashCode() * 28629151 + (this.singlePurchase ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The flag is printed under the label onlyOneChannel.
        return "PaymentChannelTitleDialogItem_{onlyOneChannel=" + this.singlePurchase + "}" + super.toString();
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show() {
        super.show();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }


    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind((ViewBindingHolder) holder);
    }


    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
