/*
 * Binds an AuthorizationFragment's view fields from a root view. For each typed field, c_2.b is
 * called with a resource id and a description, and its result goes through c_2.a with the same id
 * and the expected class before the cast. The password toggle, chronometer and submit views also
 * get click listeners that forward to onPasswordToggle, onChronometer and onSubmit. The binding
 * keeps those three views so that unbind can detach their listeners later.
 */
package com.evbetor.app.ui.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evbetor.app.widget.CountDownChronometer;

import p1.b_2;
import p1.c_2;

public class AuthorizationFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can remove the listener set in the constructor; it is null after
     * unbind.
     */
    public View passwordToggleView;
    public View chronometerView;
    public View submitView;

    public AuthorizationFragment_ViewBinding(final AuthorizationFragment authorizationFragment, View view) {
        authorizationFragment.mCode = (TextView) c_2.a(c_2.b(view, 2131296532, "field 'mCode'"), 2131296532, "field 'mCode'", TextView.class);
        authorizationFragment.mNickname = (EditText) c_2.a(c_2.b(view, 2131296534, "field 'mNickname'"), 2131296534, "field 'mNickname'", EditText.class);
        authorizationFragment.mPassword = (EditText) c_2.a(c_2.b(view, 2131296535, "field 'mPassword'"), 2131296535, "field 'mPassword'", EditText.class);
        // mPasswordArea, mRegisterArea and mGetPassword are stored as plain View with no c_2.a
        // step, so no class is checked for them.
        authorizationFragment.mPasswordArea = c_2.b(view, 2131296536, "field 'mPasswordArea'");
        // The raw view is kept in a local because it is used three times: for the typed field, for
        // the held reference and for the listener.
        View passwordToggle = c_2.b(view, 2131296537, "field 'mPasswordToggle' and method 'onPasswordToggle'");
        authorizationFragment.mPasswordToggle = (ImageView) c_2.a(passwordToggle, 2131296537, "field 'mPasswordToggle'", ImageView.class);
        this.passwordToggleView = passwordToggle;
        // Each b_2 anonymous class overrides a(View) to call the matching fragment method with the
        // clicked view, using the fragment captured as a final parameter.
        passwordToggle.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                authorizationFragment.onPasswordToggle(v);
            }
        });
        authorizationFragment.mPhone = (EditText) c_2.a(c_2.b(view, 2131296538, "field 'mPhone'"), 2131296538, "field 'mPhone'", EditText.class);
        authorizationFragment.mRegisterArea = c_2.b(view, 2131296539, "field 'mRegisterArea'");
        View chronometer = c_2.b(view, 2131296879, "field 'mChronometer' and method 'onChronometer'");
        authorizationFragment.mChronometer = (CountDownChronometer) c_2.a(chronometer, 2131296879, "field 'mChronometer'", CountDownChronometer.class);
        this.chronometerView = chronometer;
        chronometer.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                authorizationFragment.onChronometer(v);
            }
        });
        View submit = c_2.b(view, 2131296540, "field 'mSubmit' and method 'onSubmit'");
        authorizationFragment.mSubmit = (Button) c_2.a(submit, 2131296540, "field 'mSubmit'", Button.class);
        this.submitView = submit;
        submit.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                authorizationFragment.onSubmit(v);
            }
        });
        authorizationFragment.mGetPassword = c_2.b(view, 2131296533, "field 'mGetPassword'");
    }

    @Override
    public void unbind() {
        this.passwordToggleView.setOnClickListener(null);
        this.passwordToggleView = null;
        this.chronometerView.setOnClickListener(null);
        this.chronometerView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}
