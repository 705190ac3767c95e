/*
 * Connects the recommendation BoutiqueFragment's list, status, toolbar and refresh-layout fields
 * to views found by id under its root, and releases them on unbind. Unlike the boutique package's
 * binding, it also binds the refresh layout, which the fragment uses right after binding to
 * register its refresh listener.
 */
package com.dalnetec.ts.app.ui.recommendation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;
import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class BoutiqueFragment_ViewBinding implements Unbinder {
    private BoutiqueFragment target;

    public BoutiqueFragment_ViewBinding(BoutiqueFragment boutiqueFragment, View view) {
        this.target = boutiqueFragment;
        boutiqueFragment.mViewList = Utils.findRequiredViewAsType(view, R.id.boutique_list_view, "field 'mViewList'", RecyclerView.class);
        boutiqueFragment.mViewStatus = Utils.findRequiredViewAsType(view, R.id.boutique_list_status, "field 'mViewStatus'", StatusLayout.class);
        boutiqueFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // This is bound from the ranking_list_refresh id, so the boutique layout must contain a
        // view with that id of type ScrollChildSwipeRefreshLayout.
        boutiqueFragment.mViewRefresh = Utils.findRequiredViewAsType(view, R.id.ranking_list_refresh, "field 'mViewRefresh'", ScrollChildSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BoutiqueFragment boutiqueFragment = this.target;
        if (boutiqueFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the null check and throws.
        this.target = null;
        boutiqueFragment.mViewList = null;
        boutiqueFragment.mViewStatus = null;
        boutiqueFragment.mToolbar = null;
        boutiqueFragment.mViewRefresh = null;
    }
}
