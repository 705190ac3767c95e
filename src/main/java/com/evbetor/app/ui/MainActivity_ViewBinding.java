/*
 * Uses Butter Knife to bind MainActivity's bottom navigation bar and guider view from a source
 * view. unbind clears both fields so the activity no longer holds them.
 */
package com.evbetor.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import net.lorrefen.sxyd.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mBottomNavigationBar =
                Utils.findRequiredViewAsType(source, R.id.main_home_navigation_2, "field 'mBottomNavigationBar'",
                                  BottomNavigationBar.class);
        target.mBoutiqueGuider =
                Utils.findRequiredView(source, R.id.guider_boutique, "field 'mBoutiqueGuider'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNavigationBar = null;
        target.mBoutiqueGuider = null;
    }
}
