/*
 * Binds the bind-confirmation dialog: a ConstraintLayout root with confirm, cancel, description,
 * failure and title text views and a confirm group. bind looks up all six children in a fixed
 * order and keeps every one, throwing a NullPointerException that names the first missing ID. The
 * getters return the very same field references under other names, so reading a field and calling
 * its getter reach the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBindConfirmBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView dialogBindConfirm;
    public final TextView dialogBindConfirmCancel;
    public final LinearLayoutCompat dialogBindConfirmGroup;
    public final TextView dialogBindDesc;
    public final TextView dialogBindFail;
    public final TextView dialogBindTitle;

    /**
     * Lookup order is confirm, cancel, group, description, failure, title. i is updated before
     * each lookup, so a layout missing only dialog_bind_fail reaches the throw with i equal to
     * R.id.dialog_bind_fail.
     */
    @NonNull
    public static DialogBindConfirmBinding bind(@NonNull View view) {
        int i = R.id.dialog_bind_confirm;
        TextView dialogBindConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_bind_confirm);
        if (dialogBindConfirm != null) {
            i = R.id.dialog_bind_confirm_cancel;
            TextView dialogBindConfirmCancel = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_bind_confirm_cancel);
            if (dialogBindConfirmCancel != null) {
                i = R.id.dialog_bind_confirm_group;
                LinearLayoutCompat dialogBindConfirmGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.dialog_bind_confirm_group);
                if (dialogBindConfirmGroup != null) {
                    i = R.id.dialog_bind_desc;
                    TextView dialogBindDesc = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_bind_desc);
                    if (dialogBindDesc != null) {
                        i = R.id.dialog_bind_fail;
                        TextView dialogBindFail = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_bind_fail);
                        if (dialogBindFail != null) {
                            i = R.id.dialog_bind_title;
                            TextView dialogBindTitle = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_bind_title);
                            if (dialogBindTitle != null) {
                                // The root is cast only after all six children are found.
                                return new DialogBindConfirmBinding((ConstraintLayout) view, dialogBindConfirm, dialogBindConfirmCancel, dialogBindConfirmGroup, dialogBindDesc, dialogBindFail, dialogBindTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the ID in i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The views under the names BindDialogFragment reads them by. */
    public TextView getTitleText() {
        // A plain field read with no lookup; the reference was fixed when bind succeeded.
        return dialogBindTitle;
    }

    /**
     * Returns dialogBindDesc, the same object as the public field.
     */
    public TextView getDescText() {
        return dialogBindDesc;
    }

    /**
     * Returns dialogBindFail. The layout must contain it, since bind throws without it.
     */
    public TextView getFailText() {
        return dialogBindFail;
    }

    /**
     * The confirm control is a TextView rather than a Button, so callers attach click handling to
     * this TextView.
     */
    public TextView getConfirmButton() {
        return dialogBindConfirm;
    }

    /**
     * Returns dialogBindConfirmCancel, also typed as TextView.
     */
    public TextView getCancelButton() {
        return dialogBindConfirmCancel;
    }

    /**
     * Returns the LinearLayoutCompat group, not one of its children.
     */
    public LinearLayoutCompat getConfirmGroup() {
        return dialogBindConfirmGroup;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Copies each reference into a final field without null checks.
     */
    public DialogBindConfirmBinding(ConstraintLayout rootView, TextView dialogBindConfirm, TextView dialogBindConfirmCancel, LinearLayoutCompat dialogBindConfirmGroup, TextView dialogBindDesc, TextView dialogBindFail, TextView dialogBindTitle) {
        this.rootView = rootView;
        this.dialogBindConfirm = dialogBindConfirm;
        this.dialogBindConfirmCancel = dialogBindConfirmCancel;
        this.dialogBindConfirmGroup = dialogBindConfirmGroup;
        this.dialogBindDesc = dialogBindDesc;
        this.dialogBindFail = dialogBindFail;
        this.dialogBindTitle = dialogBindTitle;
    }
}
