/*
 * Checks that a ConstraintLayout root contains the tv_purchase_now text view and keeps only the
 * root. If the view is missing, bind throws a NullPointerException naming tv_purchase_now.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseNowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public static PurchaseNowBinding bind(@NonNull View view) {
        // With a single lookup there is no i variable; the failure message is built from the same
        // constant.
        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_purchase_now)) != null) {
            return new PurchaseNowBinding((ConstraintLayout) view);
        }
        // Reached only when tv_purchase_now is missing.
        String resourceName = view.getResources().getResourceName(R.id.tv_purchase_now);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The root is the only reference kept.
     */
    public PurchaseNowBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
