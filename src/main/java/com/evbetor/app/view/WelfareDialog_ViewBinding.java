/*
 * Fills WelfareDialog's two bound views from a root view and clears them again on unbind.
 */
package com.evbetor.app.view;

import net.lorrefen.sxyd.app.R;
import android.view.View;

import butterknife.Unbinder;

import com.evbetor.app.widget.AreaClickView;

import butterknife.internal.Utils;

public class WelfareDialog_ViewBinding implements Unbinder {
    private WelfareDialog target;

    public WelfareDialog_ViewBinding(WelfareDialog welfareDialog, View view) {
        this.target = welfareDialog;
        // findRequiredView fails if the id is absent, and castView checks that the cover is an
        // AreaClickView; welfare_group needs no cast because its field is a plain View.
        welfareDialog.mWelfareCover = Utils.castView(Utils.findRequiredView(view, R.id.welfare_cover, "field 'mWelfareCover'"), R.id.welfare_cover, "field 'mWelfareCover'", AreaClickView.class);
        welfareDialog.mWelfareGroup = Utils.findRequiredView(view, R.id.welfare_group, "field 'mWelfareGroup'");
    }

    /** Drops the bound views; a second call is refused, as ButterKnife's binders do. */
    @Override
    public void unbind() {
        WelfareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call hits the exception above.
        this.target = null;
        target.mWelfareCover = null;
        target.mWelfareGroup = null;
    }
}
