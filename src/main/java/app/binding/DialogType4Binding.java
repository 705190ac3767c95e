package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import d4.l_2;

import net.lorrefen.sxyd.app.R;

/**
 * Binding for the type 4 dialog. It keeps the cancel text, list and title, while bind requires
 * five views to be present.
 */
public final class DialogType4Binding implements s1.a_2 {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final RecyclerView typeList;
    @NonNull
    public final TextView titleText;

    public DialogType4Binding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
            @NonNull RecyclerView typeList, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.typeList = typeList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View b() {
        return rootView;
    }

    @NonNull
    public static DialogType4Binding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so the error below names the first
        // view that is missing.
        missingId: {
            id = R.id.dialog_action_cancel;
            TextView cancelText = (TextView) l_2.f(id, rootView);
            if (cancelText == null) {
                break missingId;
            }

            // These two views must exist for binding to succeed, although the binding keeps
            // neither of them.
            id = R.id.dialog_hint_time_group;
            ConstraintLayout dialogHintTimeGroup = (ConstraintLayout) l_2.f(id, rootView);
            if (dialogHintTimeGroup == null) {
                break missingId;
            }

            id = R.id.dialog_type4_img;
            AppCompatImageView dialogType4Img = (AppCompatImageView) l_2.f(id, rootView);
            if (dialogType4Img == null) {
                break missingId;
            }

            id = R.id.dialog_type4_list;
            RecyclerView typeList = (RecyclerView) l_2.f(id, rootView);
            if (typeList == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView titleText = (TextView) l_2.f(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            // Any root that is not a ConstraintLayout throws ClassCastException here.
            return new DialogType4Binding((ConstraintLayout) rootView, cancelText, typeList, titleText);
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
