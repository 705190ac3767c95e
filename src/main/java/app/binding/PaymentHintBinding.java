/*
 * Checks that a LinearLayout root contains the three payment-hint text views, contact, note and
 * premium, in that order. Only the root is kept. A missing child makes bind throw a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentHintBinding implements ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public static PaymentHintBinding bind(@NonNull View view) {
        int i = R.id.payment_hint_contact;
        // Each found view is dropped after its null test. These checks exist only so that a layout
        // missing one fails at bind time with the ID named.
        if (((TextView) ViewBindings.findChildViewById(view, R.id.payment_hint_contact)) != null) {
            i = R.id.payment_hint_note;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.payment_hint_note)) != null) {
                i = R.id.payment_hint_premium;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.payment_hint_premium)) != null) {
                    return new PaymentHintBinding((LinearLayout) view);
                }
            }
        }
        // i holds the ID of the lookup that returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The only stored reference is the root.
     */
    public PaymentHintBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }
}
