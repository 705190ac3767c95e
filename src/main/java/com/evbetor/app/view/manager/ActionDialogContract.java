/*
 * Common surface of the action dialogs: attach confirm and cancel listeners, bind action data,
 * show, dismiss, set touch-outside canceling and pass a string through setFlipAnimation.
 */
package com.evbetor.app.view.manager;

import com.qiyukf.unicorn.ui.viewholder.w_2;

import app.model.ActionDetail;

public interface ActionDialogContract {
    void setConfirmListener(w_2 listener);

    void dismiss();

    void bindData(ActionDetail actionDetail);

    void setCancelListener(w_2 listener);

    void setCanceledOnTouchOutside(boolean cancel);

    void show();

    void setFlipAnimation(String str);
}
