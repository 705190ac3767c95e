/*
 * Wires the change-password screen's views into its activity, attaches a debounced click handler
 * to the password toggle, and undoes both on unbind. The toggle view is looked up once and also
 * kept in passwordToggleView. Unbind nulls the activity's mPasswordToggle but still has to remove
 * the listener from that same view. A second unbind throws IllegalStateException.
 */
package com.evbetor.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.CountDownChronometer;

public class ChangePassActivity_ViewBinding implements Unbinder {
    /**
     * Held apart from the activity's field so that unbind can still reach the view after
     * mPasswordToggle has been nulled.
     */
    public final View passwordToggleView;

    /** The bound activity, until {@link #unbind()}. */
    private ChangePassActivity target;

    public ChangePassActivity_ViewBinding(ChangePassActivity changePassActivity) {
        this(changePassActivity, changePassActivity.getWindow().getDecorView());
    }

    public ChangePassActivity_ViewBinding(ChangePassActivity changePassActivity, View view) {
        this.target = changePassActivity;
        changePassActivity.mPhone = Utils.castView(Utils.findRequiredView(view, 2131296790, "field 'mPhone'"), 2131296790, "field 'mPhone'", EditText.class);
        changePassActivity.mPassw = Utils.castView(Utils.findRequiredView(view, 2131296792, "field 'mPassw'"), 2131296792, "field 'mPassw'", EditText.class);
        changePassActivity.mCode = Utils.castView(Utils.findRequiredView(view, 2131296785, "field 'mCode'"), 2131296785, "field 'mCode'", EditText.class);
        // One lookup serves both the field and the click handler, and the description names both
        // uses so an error for a missing view reports each of them.
        View findRequiredView = Utils.findRequiredView(view, 2131296794, "field 'mPasswordToggle' and method 'onPasswordToggle'");
        changePassActivity.mPasswordToggle = Utils.castView(findRequiredView, 2131296794, "field 'mPasswordToggle'", ImageView.class);
        this.passwordToggleView = findRequiredView;
        // Clicks reach the activity's onPasswordToggle through PasswordToggleClickListener, which
        // drops rapid repeat clicks.
        findRequiredView.setOnClickListener(new PasswordToggleClickListener(changePassActivity));
        changePassActivity.mChronometer = Utils.castView(Utils.findRequiredView(view, 2131296787, "field 'mChronometer'"), 2131296787, "field 'mChronometer'", CountDownChronometer.class);
        changePassActivity.mButton = Utils.castView(Utils.findRequiredView(view, 2131296795, "field 'mButton'"), 2131296795, "field 'mButton'", Button.class);
        changePassActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, 2131298289, "field 'mToolbar'"), 2131298289, "field 'mToolbar'", Toolbar.class);
    }

    /** Drops the bound views from the activity and the toggle's click listener. */
    @Override
    public void unbind() {
        ChangePassActivity changePassActivity = this.target;
        // target is null only after an earlier unbind, so a repeat call fails loudly instead of
        // silently doing nothing.
        if (changePassActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        changePassActivity.mPhone = null;
        changePassActivity.mPassw = null;
        changePassActivity.mCode = null;
        changePassActivity.mPasswordToggle = null;
        changePassActivity.mChronometer = null;
        changePassActivity.mButton = null;
        changePassActivity.mToolbar = null;
        // Runs last and uses the view kept by the constructor. Removing the listener also drops
        // the listener's reference to the activity.
        passwordToggleView.setOnClickListener(null);
    }
}
