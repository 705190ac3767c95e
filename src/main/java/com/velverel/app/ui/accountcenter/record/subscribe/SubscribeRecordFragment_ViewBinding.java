/*
 * Binds the RecyclerView and StatusLayout fields of a SubscribeRecordFragment from a root view
 * through c_2.b and c_2.a. unbind nulls both fields once, guarded by the target reference.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evbetor.app.widget.StatusLayout;

import p1.c_2;

public class SubscribeRecordFragment_ViewBinding implements Unbinder {
    private SubscribeRecordFragment target;

    public SubscribeRecordFragment_ViewBinding(SubscribeRecordFragment subscribeRecordFragment, View view) {
        this.target = subscribeRecordFragment;
        subscribeRecordFragment.mRecyclerView = (RecyclerView) c_2.a(c_2.b(view, 2131297773, "field 'mRecyclerView'"), 2131297773, "field 'mRecyclerView'", RecyclerView.class);
        subscribeRecordFragment.mStatusLayout = (StatusLayout) c_2.a(c_2.b(view, 2131297774, "field 'mStatusLayout'"), 2131297774, "field 'mStatusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so it returns without touching the fragment;
        // clearing target before the fields is what makes a repeated call stop here.
        SubscribeRecordFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mStatusLayout = null;
    }
}
