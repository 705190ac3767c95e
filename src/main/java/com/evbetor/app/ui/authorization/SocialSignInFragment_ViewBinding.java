/*
 * Binds the social sign-in fragment's views from a root view the caller must pass, since there is
 * no constructor that falls back to a window. mLine and mEmail are kept as plain Views with no
 * cast. The other five views are cast to IconTextView or TextView. Unbind nulls all seven fields
 * and throws if it is called a second time.
 */
package com.evbetor.app.ui.authorization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elritix.io.component.widget.IconTextView;

public class SocialSignInFragment_ViewBinding implements Unbinder {
    private SocialSignInFragment target;

    public SocialSignInFragment_ViewBinding(SocialSignInFragment socialSignInFragment, View view) {
        this.target = socialSignInFragment;
        socialSignInFragment.mFacebook = Utils.castView(Utils.findRequiredView(view, 2131297563, "field 'mFacebook'"), 2131297563, "field 'mFacebook'", IconTextView.class);
        // Kept as a plain View, so a view of any type with this ID meets the binding.
        socialSignInFragment.mLine = Utils.findRequiredView(view, 2131297574, "field 'mLine'");
        socialSignInFragment.mGoogle = Utils.castView(Utils.findRequiredView(view, 2131297565, "field 'mGoogle'"), 2131297565, "field 'mGoogle'", IconTextView.class);
        socialSignInFragment.mHint = Utils.castView(Utils.findRequiredView(view, 2131297566, "field 'mHint'"), 2131297566, "field 'mHint'", TextView.class);
        socialSignInFragment.mLatestLogin = Utils.castView(Utils.findRequiredView(view, 2131297567, "field 'mLatestLogin'"), 2131297567, "field 'mLatestLogin'", TextView.class);
        socialSignInFragment.mOtherLoginTitle = Utils.castView(Utils.findRequiredView(view, 2131298115, "field 'mOtherLoginTitle'"), 2131298115, "field 'mOtherLoginTitle'", TextView.class);
        socialSignInFragment.mEmail = Utils.findRequiredView(view, 2131297562, "field 'mEmail'");
    }

    @Override
    public void unbind() {
        SocialSignInFragment target = this.target;
        // target is cleared on the first call, so a second call throws here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFacebook = null;
        target.mLine = null;
        target.mGoogle = null;
        target.mHint = null;
        target.mLatestLogin = null;
        target.mOtherLoginTitle = null;
        target.mEmail = null;
    }
}
