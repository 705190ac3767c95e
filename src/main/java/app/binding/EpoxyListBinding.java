/*
 * Wraps a layout whose root is itself an EpoxyRecyclerView. No children are looked up, and that
 * one view is exposed twice, as rootView and as listView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class EpoxyListBinding implements ViewBinding {

    public final EpoxyRecyclerView rootView;
    public final EpoxyRecyclerView listView;

    @NonNull
    public static EpoxyListBinding bind(@NonNull View view) {
        // The @NonNull annotation is not enforced at runtime, so null is rejected here explicitly.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is any other view type.
        EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) view;
        return new EpoxyListBinding(recyclerView, recyclerView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public EpoxyListBinding(EpoxyRecyclerView rootView, EpoxyRecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }
}
