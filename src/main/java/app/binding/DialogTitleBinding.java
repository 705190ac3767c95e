/*
 * Binds a dialog title bar on a ConstraintLayout root. bind keeps the left and right button text
 * views, and requires a dialog_title_text view that it checks for but does not keep. The first
 * missing ID of the three is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView dialogTitleLeftBtn;
    public final TextView dialogTitleRightBtn;

    @NonNull
    public static DialogTitleBinding bind(@NonNull View view) {
        int i = R.id.dialog_title_left_btn;
        TextView dialogTitleLeftBtn = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_title_left_btn);
        if (dialogTitleLeftBtn != null) {
            i = R.id.dialog_title_right_btn;
            TextView dialogTitleRightBtn = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_title_right_btn);
            if (dialogTitleRightBtn != null) {
                // The title text view is tested and then discarded. Unlike the first two lookups,
                // i is not set ahead of this check.
                if (((TextView) ViewBindings.findChildViewById(view, R.id.dialog_title_text)) != null) {
                    return new DialogTitleBinding((ConstraintLayout) view, dialogTitleLeftBtn, dialogTitleRightBtn);
                }
                // This assignment runs only when the title text is missing. Without it the message
                // would name dialog_title_right_btn, the last value i held.
                i = R.id.dialog_title_text;
            }
        }
        // Here i names whichever of the three IDs failed.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public DialogTitleBinding(ConstraintLayout rootView, TextView dialogTitleLeftBtn, TextView dialogTitleRightBtn) {
        this.rootView = rootView;
        this.dialogTitleLeftBtn = dialogTitleLeftBtn;
        this.dialogTitleRightBtn = dialogTitleRightBtn;
    }
}
