/*
 * Finds the toolbar in the login activity's view tree and stores it in mToolbar, using the
 * window's decor view when no root is given. Unbind only nulls that field.
 */
package com.evbetor.app.ui.authorization;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private final LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        loginActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // target is final and never cleared, so a repeat call simply nulls the field again.
        this.target.mToolbar = null;
    }
}
