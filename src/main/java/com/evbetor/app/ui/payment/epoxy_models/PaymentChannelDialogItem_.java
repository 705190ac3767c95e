/*
 * Epoxy model holding a listener, a PaymentChannel, a channelType and three flags, drawn with the
 * payment_item_channel_dialog layout. It adds no binding logic of its own: the fluent id, show,
 * hide and layout overrides return the same instance, and holder arguments are narrowed to
 * ViewBindingHolder before going to the superclass. equals, hashCode and reset all cover the same
 * six fields. Adding the model to a controller captures its state, and the hooks a and b compare
 * against that capture around binding.
 */
package com.evbetor.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.d0;
import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingHolder;

import kotlin.jvm.functions.Function1;

import net.lorrefen.sxyd.app.R;

import app.model.PaymentChannel;

public class PaymentChannelDialogItem_ extends PaymentChannelDialogItem implements j0_2 {

    /**
     * Sets a string id; the controller matches models across rebuilds by id.
     */
    public final PaymentChannelDialogItem_ withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final d0 hide() {
        super.hide();
        return this;
    }

    @Override
    public final d0 show() {
        super.show();
        return this;
    }

    @Override
    public final d0 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void unbind(y_2 holder) {
        // The holder must be a ViewBindingHolder; here and in the other Object or y_2 overloads,
        // any other type throws ClassCastException.
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(Object holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, y_2 holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final void addTo(v_2 controller) {
        // After the base add, addWithDebugValidation captures the model's state so the checks in a
        // and b have something to compare with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Verifies the model was not changed while it was being bound.
    @Override
    public final void a(int position, Object object) {
        ViewBindingHolder holder = (ViewBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    // Verifies the model was not changed between being added and being bound.
    @Override
    public final void b(int position, Object object) {
        ViewBindingHolder holder = (ViewBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final d0 id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int heightVisible, int widthVisible, y_2 holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, (ViewBindingHolder) holder);
    }

    @Override
    public final d0 layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final d0 reset() {
        // Puts all six fields back to their Java defaults before the base reset, so a reused model
        // keeps no earlier listener or channel.
        this.listener = null;
        this.paymentChannel = null;
        this.channelType = 0;
        this.selected = false;
        this.singlePurchase = false;
        this.showDiscount = false;
        super.reset();
        return this;
    }

    @Override
    public final d0 show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final d0 spanSizeOverride(c0_2 callback) {
        super.spanSizeOverride((c0_2) null);
        return this;
    }

    @Override
    public final d0 id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int heightVisible, int widthVisible, Object holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisible, widthVisible, (ViewBindingHolder) holder);
    }

    @Override
    public final d0 id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The exact class and the base fields are checked first; a model of another class is never
        // equal even if its fields match.
        if (!(obj instanceof PaymentChannelDialogItem_) || !super.equals(obj)) {
            return false;
        }
        PaymentChannelDialogItem_ paymentChannelDialogItem_ = (PaymentChannelDialogItem_) obj;
        Function1 function1 = this.listener;
        // Null-safe: two null listeners match, one null does not; otherwise the listener's own
        // equals decides, so a new function object per build can make two models unequal.
        if (function1 == null ? paymentChannelDialogItem_.listener != null : !function1.equals(paymentChannelDialogItem_.listener)) {
            return false;
        }
        PaymentChannel paymentChannel = this.paymentChannel;
        if (paymentChannel == null ? paymentChannelDialogItem_.paymentChannel != null : !paymentChannel.equals(paymentChannelDialogItem_.paymentChannel)) {
            return false;
        }
        if (this.channelType != paymentChannelDialogItem_.channelType) {
            return false;
        }
        if (this.selected != paymentChannelDialogItem_.selected) {
            return false;
        }
        if (this.singlePurchase != paymentChannelDialogItem_.singlePurchase) {
            return false;
        }
        return this.showDiscount == paymentChannelDialogItem_.showDiscount;
    }

    @Override
    public final int getDefaultLayout() {
        // Layout used when none has been set through layout(int).
        return R.layout.payment_item_channel_dialog;
    }

    @Override
    public final int hashCode() {
        // Mixes the same six fields as equals, in the same order, with int overflow wrapping.
        // Example with base hash 0, null listener and channel, channelType 2, selected true and
        // the other flags false: the running value goes 0, 0, 2, 63, 1953, 60543. Because the bind
        // checks compare against this value, a field left out here could change without being
        // noticed.
        int hashCode = super.hashCode() * 28629151;
        Function1 function1 = this.listener;
        int hashCode2 = (hashCode + (function1 != null ? function1.hashCode() : 0)) * 31;
        PaymentChannel paymentChannel = this.paymentChannel;
        return ((((((((hashCode2 + (paymentChannel != null ? paymentChannel.hashCode() : 0)) * 31) + this.channelType) * 31) + (this.selected ? 1 : 0)) * 31) + (this.singlePurchase ? 1 : 0)) * 31) + (this.showDiscount ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: channelType prints as orderType, singlePurchase
        // as onlyOneChannel and showDiscount as skusIsSelect; the listener is not printed.
        return "PaymentChannelDialogItem_{paymentChannel=" + this.paymentChannel + ", orderType=" + this.channelType + ", selected=" + this.selected + ", onlyOneChannel=" + this.singlePurchase + ", skusIsSelect=" + this.showDiscount + "}" + super.toString();
    }

    @Override
    public final d0 id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final d0 id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
