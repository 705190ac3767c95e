/*
 * Handles BindPhoneActivity events. Type 0 finishes the activity and ignores the value; any other
 * type dismisses the loading dialog and shows the value as a Snackbar message.
 */
package com.evbetor.app.ui.account;

import com.google.android.material.snackbar.Snackbar;

import app.callback.JsonConsumer;

public final class BindPhoneConsumer implements JsonConsumer {
    public final int type;
    public final BindPhoneActivity activity;

    public BindPhoneConsumer(BindPhoneActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        BindPhoneActivity bindPhoneActivity = activity;
        switch (type) {
            case 0:
                bindPhoneActivity.finish();
                return;
            default:
                // Values that reach the default branch must be Strings, or the cast throws.
                String str = (String) value;
                bindPhoneActivity.loadingDialog.dismiss();
                Snackbar.make(bindPhoneActivity.getWindow().getDecorView(), str, -1).show();
        }
    }
}
