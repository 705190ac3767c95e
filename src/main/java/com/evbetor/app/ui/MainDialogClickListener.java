/*
 * Forwards each dialog button click, with the dialog and the pressed button index, to
 * MainActivity's static handleExitDialogClick for the activity captured at construction.
 */
package com.evbetor.app.ui;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.handleExitDialogClick(activity, dialog, which);
    }
}
