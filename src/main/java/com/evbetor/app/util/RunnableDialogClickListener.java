/*
 * Dialog button listener that runs the stored Runnable and then reports the dialog and pressed
 * button index to the Sensors tracker.
 */
package com.evbetor.app.util;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable callback;

    public RunnableDialogClickListener(Runnable task, int id) {
        this.id = id;
        this.callback = task;
    }

    public final int id;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches do the same work, so the id does not change what a click does.
        switch (this.id) {
            case 0:
                // The callback runs first, so if it throws, the tracking call is skipped.
                this.callback.run();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                return;
            default:
                this.callback.run();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                return;
        }
    }
}
