package com.evbetor.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.CountDownChronometer;

/**
 * Binds the change-password form and routes clicks on the password toggle to the activity.
 */
public class ChangePassActivity_ViewBinding implements Unbinder {
    /**
     * The same view that receives the toggle click listener; it is set once in the constructor.
     */
    public final View passwordToggleView;

    public ChangePassActivity_ViewBinding(ChangePassActivity changePassActivity) {
        this(changePassActivity, changePassActivity.getWindow().getDecorView());
    }

    public ChangePassActivity_ViewBinding(ChangePassActivity changePassActivity, View view) {
        changePassActivity.mPhone = Utils.castView(Utils.findRequiredView(view, 2131296790, "field 'mPhone'"), 2131296790, "field 'mPhone'", EditText.class);
        changePassActivity.mPassw = Utils.castView(Utils.findRequiredView(view, 2131296792, "field 'mPassw'"), 2131296792, "field 'mPassw'", EditText.class);
        changePassActivity.mCode = Utils.castView(Utils.findRequiredView(view, 2131296785, "field 'mCode'"), 2131296785, "field 'mCode'", EditText.class);
        // One lookup serves both the field and the click listener, so its error message names both
        // bindings that depend on this view.
        View findRequiredView = Utils.findRequiredView(view, 2131296794, "field 'mPasswordToggle' and method 'onPasswordToggle'");
        changePassActivity.mPasswordToggle = Utils.castView(findRequiredView, 2131296794, "field 'mPasswordToggle'", ImageView.class);
        this.passwordToggleView = findRequiredView;
        // Clicks pass through a debouncing listener, so rapid repeated taps are collapsed before
        // onPasswordToggle runs.
        findRequiredView.setOnClickListener(new PasswordToggleClickListener(changePassActivity));
        changePassActivity.mChronometer = Utils.castView(Utils.findRequiredView(view, 2131296787, "field 'mChronometer'"), 2131296787, "field 'mChronometer'", CountDownChronometer.class);
        changePassActivity.mButton = Utils.castView(Utils.findRequiredView(view, 2131296795, "field 'mButton'"), 2131296795, "field 'mButton'", Button.class);
        changePassActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    }
}
