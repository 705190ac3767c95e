/*
 * Looks up the phone-binding screen's phone and code fields, countdown chronometer, button and
 * toolbar in a view tree, stores them in the activity's fields, and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor does the lookups. Each lookup throws through ButterKnife's checks if the ID is
 * missing or the view has the wrong type.
 */
package com.evbetor.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.CountDownChronometer;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Call this only after the activity's setContentView, or the decor view holds none of the
     * required views and the first lookup throws.
     */
    public BindPhoneActivity_ViewBinding(BindPhoneActivity bindPhoneActivity) {
        this(bindPhoneActivity, bindPhoneActivity.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(BindPhoneActivity bindPhoneActivity, View view) {
        this.target = bindPhoneActivity;
        bindPhoneActivity.mPhone = Utils.castView(Utils.findRequiredView(view, 2131296614, "field 'mPhone'"), 2131296614, "field 'mPhone'", EditText.class);
        bindPhoneActivity.mCode = Utils.castView(Utils.findRequiredView(view, 2131296602, "field 'mCode'"), 2131296602, "field 'mCode'", EditText.class);
        bindPhoneActivity.mChronometer = Utils.castView(Utils.findRequiredView(view, 2131296604, "field 'mChronometer'"), 2131296604, "field 'mChronometer'", CountDownChronometer.class);
        bindPhoneActivity.mButton = Utils.castView(Utils.findRequiredView(view, 2131296618, "field 'mButton'"), 2131296618, "field 'mButton'", Button.class);
        bindPhoneActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity bindPhoneActivity = this.target;
        // A repeat call finds target already null and returns quietly, so calling unbind more than
        // once does no harm here.
        if (bindPhoneActivity == null) {
            return;
        }
        // Cleared before the fields so that any later unbind takes the early return.
        this.target = null;
        bindPhoneActivity.mPhone = null;
        bindPhoneActivity.mCode = null;
        bindPhoneActivity.mChronometer = null;
        bindPhoneActivity.mButton = null;
        bindPhoneActivity.mToolbar = null;
    }
}
