package com.evbetor.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.d0;
import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;
import com.evbetor.app.ui.payment.epoxy_helpers.ViewBindingHolder;

import net.lorrefen.sxyd.app.R;

/**
 * Epoxy model for the channel title in the dialog. Its only bound field is singlePurchase.
 */
public class PaymentChannelTitleDialogItem_ extends PaymentChannelTitleDialogItem implements j0_2 {

    public final PaymentChannelTitleDialogItem_ withDefaultId() {
        // Every instance gets the same id string, so two of them in one controller would share an
        // id.
        super.id("paymentChannelTitleDialogItem");
        return this;
    }

    @Override
    public final d0 hide() {
        super.hide();
        return this;
    }

    @Override
    public final d0 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void addTo(v_2 controller) {
        super.addTo(controller);
        // The checks in a and b compare against the model as it stood when it was added here.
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
        // Cleared before super.reset, so a reused model starts from false.
        this.singlePurchase = false;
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
        if (!(obj instanceof PaymentChannelTitleDialogItem_) || !super.equals(obj)) {
            return false;
        }
        // singlePurchase is the only field compared beyond super. Any field added here must also
        // go into hashCode.
        return this.singlePurchase == ((PaymentChannelTitleDialogItem_) obj).singlePurchase;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.payment_item_channel_dialog_title;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31^5. Only singlePurchase is added, and there is no trailing *31, unlike
        // PaymentChannelTitleItem_.
        return super.hashCode() * 28629151 + (this.singlePurchase ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The onlyOneChannel label shows singlePurchase.
        return "PaymentChannelTitleDialogItem_{onlyOneChannel=" + this.singlePurchase + "}" + super.toString();
    }

    @Override
    public final d0 show() {
        super.show();
        return this;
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
    public final d0 id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final void unbind(y_2 holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(Object holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final d0 id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
