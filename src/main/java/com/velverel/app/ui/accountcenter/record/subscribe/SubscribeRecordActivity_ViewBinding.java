/*
 * Binder that sets SubscribeRecordActivity's mToolbar from the view with the toolbar id and clears
 * it on unbind.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

import net.lorrefen.sxyd.app.R;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import viewbinding.ButterKnifeUtils;

public class SubscribeRecordActivity_ViewBinding implements Unbinder {
    private SubscribeRecordActivity target;

    public SubscribeRecordActivity_ViewBinding(SubscribeRecordActivity subscribeRecordActivity) {
        // Searching from the decor view covers the whole activity window, so setContentView must
        // already have run.
        this(subscribeRecordActivity, subscribeRecordActivity.getWindow().getDecorView());
    }

    public SubscribeRecordActivity_ViewBinding(SubscribeRecordActivity subscribeRecordActivity, View view) {
        this.target = subscribeRecordActivity;
        subscribeRecordActivity.mToolbar = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SubscribeRecordActivity target = this.target;
        // A second unbind returns quietly instead of throwing.
        if (target == null) {
            return;
        }
        // The target is dropped before the field, so this binder holds no reference to the
        // activity afterwards.
        this.target = null;
        target.mToolbar = null;
    }
}
