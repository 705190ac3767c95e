/*
 * Binds the fragment's refresh layout, list and status views from the given root through Butter
 * Knife. unbind nulls all three fields after the view goes away.
 */
package com.evbetor.app.ui.accountcenter.record.subscribe;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class SubscribeRecordFragment_ViewBinding implements Unbinder {
    private SubscribeRecordFragment target;

    /**
     * The source is the fragment's root view, and each lookup fails if its id is missing or has
     * the wrong type.
     */
    public SubscribeRecordFragment_ViewBinding(SubscribeRecordFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.payment_refresh, "field 'mRefreshLayout'",
                                          SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_list, "field 'mRecyclerView'",
                                         RecyclerView.class);
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.payment_status, "field 'mStatusLayout'",
                                       StatusLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeRecordFragment target = this.target;
        // Guards against a second unbind, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mStatusLayout = null;
    }
}
