/*
 * Fills the view fields of an EndPageActivity from a root view and clears them again in unbind.
 * Each typed field passes the result of c_2.b for its resource id and a description through c_2.a
 * with the same id and the expected class, then casts it. Fields declared as plain View skip the
 * c_2.a step. No listeners are set, so unbind only has to null the fields, and the target
 * reference makes it act once and then return early.
 */
package com.evbetor.app.ui.reader.endpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evbetor.app.widget.StatusLayout;

import p1.c_2;

public class EndPageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so a second unbind call finds null and
     * does nothing.
     */
    private EndPageActivity target;

    /**
     * Uses the activity window's decor view as the root for every lookup in the two-argument
     * constructor.
     */
    public EndPageActivity_ViewBinding(EndPageActivity endPageActivity) {
        this(endPageActivity, endPageActivity.getWindow().getDecorView());
    }

    public EndPageActivity_ViewBinding(EndPageActivity endPageActivity, View view) {
        this.target = endPageActivity;
        endPageActivity.mToolbar = (Toolbar) c_2.a(c_2.b(view, 2131297115, "field 'mToolbar'"), 2131297115, "field 'mToolbar'", Toolbar.class);
        // mViewToStore, mChangeView, mPageChangeImg and mBookVipTag are kept as plain View,
        // without the typed c_2.a step.
        endPageActivity.mViewToStore = c_2.b(view, 2131297114, "field 'mViewToStore'");
        endPageActivity.mBadgeView = (TextView) c_2.a(c_2.b(view, 2131297099, "field 'mBadgeView'"), 2131297099, "field 'mBadgeView'", TextView.class);
        endPageActivity.mEndBookNameView = (TextView) c_2.a(c_2.b(view, 2131297104, "field 'mEndBookNameView'"), 2131297104, "field 'mEndBookNameView'", TextView.class);
        endPageActivity.mContentList = (RecyclerView) c_2.a(c_2.b(view, 2131297101, "field 'mContentList'"), 2131297101, "field 'mContentList'", RecyclerView.class);
        endPageActivity.mEndBookSubclassView = (TextView) c_2.a(c_2.b(view, 2131297108, "field 'mEndBookSubclassView'"), 2131297108, "field 'mEndBookSubclassView'", TextView.class);
        endPageActivity.mStatusView = (TextView) c_2.a(c_2.b(view, 2131297106, "field 'mStatusView'"), 2131297106, "field 'mStatusView'", TextView.class);
        endPageActivity.mCoverView = (ImageView) c_2.a(c_2.b(view, 2131297102, "field 'mCoverView'"), 2131297102, "field 'mCoverView'", ImageView.class);
        endPageActivity.mReadNumberView = (TextView) c_2.a(c_2.b(view, 2131297105, "field 'mReadNumberView'"), 2131297105, "field 'mReadNumberView'", TextView.class);
        endPageActivity.mRecommendTextView = (TextView) c_2.a(c_2.b(view, 2131297112, "field 'mRecommendTextView'"), 2131297112, "field 'mRecommendTextView'", TextView.class);
        endPageActivity.mChangeView = c_2.b(view, 2131297109, "field 'mChangeView'");
        endPageActivity.mAddShelfView = (TextView) c_2.a(c_2.b(view, 2131297098, "field 'mAddShelfView'"), 2131297098, "field 'mAddShelfView'", TextView.class);
        endPageActivity.mPageStatusView = (StatusLayout) c_2.a(c_2.b(view, 2131297111, "field 'mPageStatusView'"), 2131297111, "field 'mPageStatusView'", StatusLayout.class);
        endPageActivity.mPageChangeImg = c_2.b(view, 2131297110, "field 'mPageChangeImg'");
        endPageActivity.mBookVipTag = c_2.b(view, 2131298157, "field 'mBookVipTag'");
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the view fields are nulled through
        // the local.
        EndPageActivity endPageActivity = this.target;
        if (endPageActivity == null) {
            return;
        }
        this.target = null;
        // Each field set in the constructor is nulled here, so a field added to the constructor
        // needs a matching line here or the activity keeps that view after unbind.
        endPageActivity.mToolbar = null;
        endPageActivity.mViewToStore = null;
        endPageActivity.mBadgeView = null;
        endPageActivity.mEndBookNameView = null;
        endPageActivity.mContentList = null;
        endPageActivity.mEndBookSubclassView = null;
        endPageActivity.mStatusView = null;
        endPageActivity.mCoverView = null;
        endPageActivity.mReadNumberView = null;
        endPageActivity.mRecommendTextView = null;
        endPageActivity.mChangeView = null;
        endPageActivity.mAddShelfView = null;
        endPageActivity.mPageStatusView = null;
        endPageActivity.mPageChangeImg = null;
        endPageActivity.mBookVipTag = null;
    }
}
