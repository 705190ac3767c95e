/*
 * Binds a layout whose ConstraintLayout root holds an AreaClickView. bind fails with the missing
 * ID's resource name when the child is absent, and otherwise wraps both views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbetor.app.widget.AreaClickView;


import net.lorrefen.sxyd.app.R;

public final class UserActionCoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AreaClickView areaClickView;

    public UserActionCoverBinding(@NonNull ConstraintLayout rootView, @NonNull AreaClickView areaClickView) {
        this.rootView = rootView;
        this.areaClickView = areaClickView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserActionCoverBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.user_action_cover;
            // user_action_cover is read here as an AreaClickView, while DialogUserActionBinding2
            // reads the same ID as an AppCompatImageView. Using the wrong layout with either
            // binding throws ClassCastException.
            AreaClickView areaClickView = (AreaClickView) ViewBindings.findChildViewById(rootView, id);
            if (areaClickView == null) {
                break missingId;
            }

            return new UserActionCoverBinding((ConstraintLayout) rootView
            , areaClickView);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
