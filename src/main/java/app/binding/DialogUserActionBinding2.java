/*
 * Gives typed access to a dialog layout with a cancel image, a check label, a cover image, a
 * description and a title. bind looks up each child by resource ID in a fixed order and stops at
 * the first one missing. If all are present, it wraps them and the root in one binding whose
 * fields never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.sxyd.app.R;

public final class DialogUserActionBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Bound from dialog_action_cancel, which this layout holds as an image view while
     * DialogType4Binding reads the same ID as a TextView. Each binding must be given its own
     * layout, or the cast fails.
     */
    @NonNull
    public final AppCompatImageView cancelButton;
    @NonNull
    public final TextView checkText;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView titleText;

    public DialogUserActionBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cancelButton,
            @NonNull TextView checkText, @NonNull AppCompatImageView coverImage, @NonNull TextView descText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.checkText = checkText;
        this.coverImage = coverImage;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserActionBinding2 bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the exception can name
        // exactly the view that was missing.
        int id;
        missingId: {
            id = R.id.dialog_action_cancel;
            AppCompatImageView cancelButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.dialog_action_check;
            TextView checkText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkText == null) {
                break missingId;
            }

            id = R.id.user_action_cover;
            AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.user_action_desc;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout at the top of the layout; another type
            // throws ClassCastException even though every child was found.
            return new DialogUserActionBinding2((ConstraintLayout) rootView, cancelButton, checkText, coverImage, descText,
                    titleText);
        }
        // Only reached through a break; resolves the failing ID to its resource name for the
        // message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
