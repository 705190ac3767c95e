package com.evbetor.app.view;

import net.lorrefen.sxyd.app.R;
import android.view.View;

import butterknife.Unbinder;

import com.evbetor.app.widget.AreaClickView;

import viewbinding.ButterKnifeUtils;

/**
 * Fills the dialog's two view fields from the given root view. The cover view must be an
 * AreaClickView.
 */
public class WelfareDialog_ViewBinding implements Unbinder {
    public WelfareDialog_ViewBinding(WelfareDialog welfareDialog, View view) {
        welfareDialog.mWelfareCover = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.welfare_cover, "field 'mWelfareCover'"), R.id.welfare_cover, "field 'mWelfareCover'", AreaClickView.class);
        welfareDialog.mWelfareGroup = ButterKnifeUtils.findRequiredView(view, R.id.welfare_group, "field 'mWelfareGroup'");
    }
}
