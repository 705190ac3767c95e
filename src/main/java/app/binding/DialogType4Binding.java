/*
 * Gives typed access to the views of a dialog layout. bind searches the given root for each
 * required child by resource ID, in a fixed order. It then builds the binding from the root and
 * three of those children, and getRoot hands the root back.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.sxyd.app.R;

public final class DialogType4Binding implements ViewBinding {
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
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogType4Binding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a break leaves the block it still holds the ID
        // that failed. For example, if dialog_type4_list is absent, the exception names that ID
        // and the title lookup never runs.
        int id;
        missingId: {
            id = R.id.dialog_action_cancel;
            TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // The hint group and the image are only checked for presence: a missing one fails the
            // bind, but neither is handed to the constructor.
            id = R.id.dialog_hint_time_group;
            ConstraintLayout dialogHintTimeGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogHintTimeGroup == null) {
                break missingId;
            }

            id = R.id.dialog_type4_img;
            AppCompatImageView dialogType4Img = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dialogType4Img == null) {
                break missingId;
            }

            id = R.id.dialog_type4_list;
            RecyclerView typeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (typeList == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a ConstraintLayout; any other type
            // throws ClassCastException here, after every child was found.
            return new DialogType4Binding((ConstraintLayout) rootView, cancelText, typeList, titleText);
        }
        // Reached only through a break; the failing ID is turned into its resource name for the
        // message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
