package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.lorrefen.sxyd.app.R;

import s1.a_2;

/**
 * Only the LinearLayout root is kept. The three text views are required but have no fields.
 */
public final class PaymentHintBinding implements a_2 {
    public final LinearLayout rootView;

    /**
     * Throws naming the first missing view in the order contact, note, premium. The root cast
     * comes only after all three exist.
     */
    @NonNull
    public static PaymentHintBinding bind(@NonNull View view) {
        int i = R.id.payment_hint_contact;
        if (((TextView) d4.l_2.f(R.id.payment_hint_contact, view)) != null) {
            i = R.id.payment_hint_note;
            if (((TextView) d4.l_2.f(R.id.payment_hint_note, view)) != null) {
                i = R.id.payment_hint_premium;
                if (((TextView) d4.l_2.f(R.id.payment_hint_premium, view)) != null) {
                    return new PaymentHintBinding((LinearLayout) view);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View b() {
        return this.rootView;
    }

    public PaymentHintBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }
}
