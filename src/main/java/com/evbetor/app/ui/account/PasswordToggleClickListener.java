/*
 * Forwards debounced clicks on the password toggle to the change-password activity's
 * onPasswordToggle and passes the clicked view through.
 */
package com.evbetor.app.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PasswordToggleClickListener extends DebouncingOnClickListener {
    public final ChangePassActivity activity;

    public PasswordToggleClickListener(ChangePassActivity changePassActivity) {
        this.activity = changePassActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onPasswordToggle(view);
    }
}
