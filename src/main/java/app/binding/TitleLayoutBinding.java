/*
 * Binds a layout whose root is a FrameLayout. bind requires a tv_title child to exist, and fails
 * with that ID's resource name when it is absent. Only the root is stored in the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.sxyd.app.R;

public final class TitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public TitleLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            // The title view is only checked for presence and is not passed to the constructor, so
            // callers must find it themselves.
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new TitleLayoutBinding((FrameLayout) rootView
            );
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
