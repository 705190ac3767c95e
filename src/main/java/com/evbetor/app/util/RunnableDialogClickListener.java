package com.evbetor.app.util;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.app.reader.ReaderDelayedTask;

/**
 * Both ids behave the same: the task runs first, then the dialog click is tracked.
 */
public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final ReaderDelayedTask callback;

    public RunnableDialogClickListener(ReaderDelayedTask readerDelayedTask, int id) {
        this.id = id;
        this.callback = readerDelayedTask;
    }

    public final int id;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // If the task throws, the click is never tracked.
        switch (this.id) {
            case 0:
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
