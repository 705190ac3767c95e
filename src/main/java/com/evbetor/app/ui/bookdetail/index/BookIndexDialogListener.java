/*
 * Dialog button handler for BookIndexActivity. It shows the background-hint toast and starts
 * downloading the activity's book through its download binder. Type 0 passes false as the third
 * argument to startDownload, and every other type passes true. The toast comes first and the
 * analytics tracking of the dialog click comes last.
 */
package com.evbetor.app.ui.bookdetail.index;

import android.content.DialogInterface;

import com.evbetor.app.util.ToastUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import net.lorrefen.sxyd.app.R;

// OnClickListener for BookIndexActivity dialog buttons.
public final class BookIndexDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BookIndexActivity activity;

    public BookIndexDialogListener(BookIndexActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookIndexActivity bookIndexActivity = activity;
        switch (type) {
            case 0:
                int i = BookIndexActivity.EMPTY_ARG;
                ToastUtil.show(bookIndexActivity, bookIndexActivity.getString(R.string.hint_dialog_background));
                // The branches differ only in this boolean. The book id and name are read from the
                // activity at click time.
                bookIndexActivity.getDownloadBinder().startDownload(bookIndexActivity.getBookId(), bookIndexActivity.getBookName(), false);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                return;
            default:
                int i2 = BookIndexActivity.EMPTY_ARG;
                ToastUtil.show(bookIndexActivity, bookIndexActivity.getString(R.string.hint_dialog_background));
                bookIndexActivity.getDownloadBinder().startDownload(bookIndexActivity.getBookId(), bookIndexActivity.getBookName(), true);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
