/*
 * Click listener for the buttons of a type 1 TypedActionDialog. Id 0 dismisses the dialog and then
 * calls the cancel listener. Any other id calls the confirm listener.
 */
package com.evbetor.app.view.manager;

import android.view.View;

import com.qiyukf.unicorn.ui.viewholder.w_2;

public final class ActionDialogButtonListener implements View.OnClickListener {
    public final TypedActionDialog dialog;

    public ActionDialogButtonListener(TypedActionDialog typedActionDialog, int id) {
        this.id = id;
        this.dialog = typedActionDialog;
    }

    public final int id;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                BaseActionDialog baseActionDialog = this.dialog;
                baseActionDialog.dismiss();
                w_2 cancel = baseActionDialog.cancelListener;
                // The cancel listener is optional. When none was set, the click only dismisses.
                if (cancel != null) {
                    cancel.onClick(view);
                    return;
                }
                return;
            default:
                // This branch does not dismiss, so the dialog stays shown unless the confirm
                // listener closes it.
                w_2 confirm = this.dialog.confirmListener;
                if (confirm != null) {
                    confirm.onClick(view);
                    return;
                }
                return;
        }
    }
}
