package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbetor.app.widget.AreaClickView;

import d4.l_2;

import net.lorrefen.sxyd.app.R;

/**
 * Binding whose only child field is the cover view. It reuses the user_action_cover ID that
 * DialogUserActionBinding2 gives to its image view.
 */
public final class UserActionCoverBinding implements s1.a_2 {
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
    public final View b() {
        return rootView;
    }

    @NonNull
    public static UserActionCoverBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.user_action_cover;
            AreaClickView areaClickView = (AreaClickView) l_2.f(id, rootView);
            if (areaClickView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other type throws ClassCastException.
            return new UserActionCoverBinding((ConstraintLayout) rootView
            , areaClickView);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
