/*
 * Dialog that BaseActionDialog fills in field by field after construction: content layout, window,
 * owning activity and a touch-outside flag. onCreate installs the stored layout, adds a global
 * layout listener and sets the window width to 70% of the screen width. show only runs for a live
 * activity. Both show and dismiss catch exceptions instead of passing them to the caller.
 */
package com.evbetor.app.view.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velverel.app.ui.BaseActivity;

public final class ManagedDialog extends Dialog {
    public Window window;
    public ConstraintLayout contentView;
    public boolean cancelOnTouchOutside;
    public BaseActivity activity;
    public int state;

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // contentView must be assigned before the dialog is first shown, because it is used here
        // without a null check.
        ConstraintLayout constraintLayout = this.contentView;
        setContentView(constraintLayout);
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new androidx.appcompat.view.menu.d_2(this, 2));
        try {
            int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
            Window window = this.window;
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (widthPixels > 0) {
                    // A screen 1080 pixels wide gives a 756 pixel window. A width of 0 leaves the
                    // window width as it was.
                    attributes.width = (int) (((double) widthPixels) * 0.7d);
                }
                window.setAttributes(attributes);
            }
        } catch (Exception unused) {
        }
        // When the flag is true, the touch-outside setting made earlier by the owner is left
        // unchanged.
        if (!this.cancelOnTouchOutside) {
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void show() {
        Activity activity = this.activity;
        // activity has to be assigned after construction. While it is null, show does nothing.
        if (activity != null && !activity.isFinishing()) {
            try {
                super.show();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
    }

    public ManagedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
