/*
 * Binds the activity's toolbar field through Butter Knife and clears it on unbind.
 */
package com.evbetor.app.ui.accountcenter.record.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorrefen.sxyd.app.R;

public class SubscribeRecordActivity_ViewBinding implements Unbinder {
    private SubscribeRecordActivity target;

    public SubscribeRecordActivity_ViewBinding(SubscribeRecordActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeRecordActivity_ViewBinding(SubscribeRecordActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SubscribeRecordActivity target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
