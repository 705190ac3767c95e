/*
 * Connects a BoutiqueFragment's list, status and toolbar fields to views found by id under a root
 * view, then releases them on unbind. The constructor sets all three at once, and unbind nulls
 * them along with the binding's own target, so the binding can be cleared only once.
 */
package com.dalnetec.ts.app.ui.boutique;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class BoutiqueFragment_ViewBinding implements Unbinder {
    private BoutiqueFragment target;

    public BoutiqueFragment_ViewBinding(BoutiqueFragment boutiqueFragment, View view) {
        this.target = boutiqueFragment;
        // Each lookup fails with an error naming the quoted field if the id is missing under view
        // or the view has another type.
        boutiqueFragment.mViewList = Utils.findRequiredViewAsType(view, R.id.boutique_list_view, "field 'mViewList'", RecyclerView.class);
        boutiqueFragment.mViewStatus = Utils.findRequiredViewAsType(view, R.id.boutique_list_status, "field 'mViewStatus'", StatusLayout.class);
        boutiqueFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BoutiqueFragment boutiqueFragment = this.target;
        if (boutiqueFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boutiqueFragment.mViewList = null;
        boutiqueFragment.mViewStatus = null;
        boutiqueFragment.mToolbar = null;
    }
}
