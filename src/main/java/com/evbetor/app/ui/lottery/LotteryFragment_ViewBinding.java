/*
 * Assigns the lottery fragment's button, recommendation list, status text and toolbar from views
 * found by id in a root view. unbind nulls those same four fields.
 */
package com.evbetor.app.ui.lottery;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class LotteryFragment_ViewBinding implements Unbinder {
    private LotteryFragment target;

    public LotteryFragment_ViewBinding(LotteryFragment target, View source) {
        this.target = target;

        // mButton is fetched without a class argument, so the fragment sees it as a plain View.
        target.mButton = Utils.findRequiredView(source, R.id.lottery_button, "field 'mButton'");
        target.mRecyclerView = Utils.b(source, R.id.lottery_recommends_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mStatusTextView = Utils.b(source, R.id.lottery_status, "field 'mStatusTextView'", TextView.class);
        target.mToolbar = Utils.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        LotteryFragment target = this.target;
        // Repeating unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton = null;
        target.mRecyclerView = null;
        target.mStatusTextView = null;
        target.mToolbar = null;
    }

}
