/*
 * Connects a GenreFragment's refresh layout, list, status and toolbar fields to views found by id
 * under a given root, and releases them on unbind. Construction sets all four fields, while unbind
 * throws if target is already null and otherwise clears target first and then each field.
 */
package com.dalnetec.ts.app.ui.genre;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;
import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;

public class GenreFragment_ViewBinding implements Unbinder {
    private GenreFragment target;

    public GenreFragment_ViewBinding(GenreFragment genreFragment, View view) {
        this.target = genreFragment;
        // The refresh layout is looked up as a ScrollChildSwipeRefreshLayout, so the genre_refresh
        // view in the layout must be of that type or binding fails.
        genreFragment.mViewRefresh = Utils.findRequiredViewAsType(view, R.id.genre_refresh, "field 'mViewRefresh'", ScrollChildSwipeRefreshLayout.class);
        genreFragment.mViewList = Utils.findRequiredViewAsType(view, R.id.genre_view, "field 'mViewList'", RecyclerView.class);
        genreFragment.mViewStatus = Utils.findRequiredViewAsType(view, R.id.genre_status, "field 'mViewStatus'", StatusLayout.class);
        genreFragment.mViewToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mViewToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        GenreFragment genreFragment = this.target;
        if (genreFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        genreFragment.mViewRefresh = null;
        genreFragment.mViewList = null;
        genreFragment.mViewStatus = null;
        genreFragment.mViewToolbar = null;
    }
}
