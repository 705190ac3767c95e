/*
 * Base for action dialogs that wrap a ManagedDialog. The constructor stores the activity and type,
 * then calls the subclass hooks inflateLayout and bindListeners, in that order. inflateLayout is
 * expected to build the view and hand its root to createDialog. Because both hooks run inside the
 * base constructor, a subclass field initializer would overwrite what they assign. dismiss, show
 * and setCanceledOnTouchOutside do nothing until createDialog has made the dialog, and show also
 * skips a finishing activity.
 */
package com.evbetor.app.view.manager;

import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.velverel.app.ui.BaseActivity;

import net.lorrefen.sxyd.app.R;

public abstract class BaseActionDialog implements ActionDialogContract {
    public final BaseActivity activity;
    public w_2 cancelListener;
    public w_2 confirmListener;
    /**
     * Null until createDialog runs, which is why each method that uses it checks for null first.
     */
    public ManagedDialog dialog = null;
    /**
     * The layout kind of a TypedActionDialog, set before inflateLayout reads it; 0 elsewhere.
     */
    public final int type;

    public BaseActionDialog(BaseActivity baseActivity) {
        this(baseActivity, 0);
    }

    public BaseActionDialog(BaseActivity baseActivity, int type) {
        this.activity = baseActivity;
        this.type = type;
        inflateLayout();
        bindListeners();
    }

    public abstract void bindListeners();

    public final void createDialog(ConstraintLayout constraintLayout) {
        // Only the first call builds a dialog. Later calls are ignored, whatever layout they pass.
        if (this.dialog == null) {
            BaseActivity baseActivity = this.activity;
            ManagedDialog managedDialog = new ManagedDialog(baseActivity, R.style.DefaultDialog);
            managedDialog.contentView = constraintLayout;
            Window window = managedDialog.getWindow();
            managedDialog.window = window;
            managedDialog.activity = baseActivity;
            // True here makes ManagedDialog.onCreate skip its own reset. The explicit false below
            // then stands until setCanceledOnTouchOutside changes it.
            managedDialog.cancelOnTouchOutside = true;
            this.dialog = managedDialog;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            attributes.y = 0;
            // Gravity 17 is Gravity.CENTER, so with zero offsets the window sits in the middle of
            // the screen.
            attributes.gravity = 17;
            window.setAttributes(attributes);
            managedDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void dismiss() {
        ManagedDialog managedDialog = this.dialog;
        if (managedDialog != null) {
            managedDialog.dismiss();
        }
    }

    public abstract void inflateLayout();

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        ManagedDialog managedDialog = this.dialog;
        if (managedDialog != null) {
            managedDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public final void setFlipAnimation(String str) {
    }

    @Override
    public final void show() {
        ManagedDialog managedDialog = this.dialog;
        // A dialog shown for a finishing activity can fail on its window token, so show is skipped
        // in that case.
        if (managedDialog != null && !this.activity.isFinishing()) {
            managedDialog.show();
        }
    }
}
