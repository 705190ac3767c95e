/*
 * Checks that a ConstraintLayout root contains the tv_view_all text view and keeps only the root.
 * A missing tv_view_all makes bind throw a NullPointerException naming it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewAllBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public static ViewAllBinding bind(@NonNull View view) {
        // The found text view is discarded; this check exists so a layout missing it fails at bind
        // time.
        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_view_all)) != null) {
            return new ViewAllBinding((ConstraintLayout) view);
        }
        // The same constant is used for the lookup and the message, so they cannot disagree.
        String resourceName = view.getResources().getResourceName(R.id.tv_view_all);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The root is the only stored reference.
     */
    public ViewAllBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
