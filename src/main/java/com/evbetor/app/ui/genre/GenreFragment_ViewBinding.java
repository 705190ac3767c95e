/*
 * Looks up four views by id in the given root view and assigns them to the genre fragment's
 * fields, and unbind clears them again.
 */
package com.evbetor.app.ui.genre;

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

    public GenreFragment_ViewBinding(GenreFragment target, View source) {
        this.target = target;

        target.mViewRefresh = Utils.b(source, R.id.genre_refresh, "field 'mViewRefresh'", ScrollChildSwipeRefreshLayout.class);
        target.mViewList = Utils.b(source, R.id.genre_view, "field 'mViewList'", RecyclerView.class);
        target.mViewStatus = Utils.b(source, R.id.genre_status, "field 'mViewStatus'", StatusLayout.class);
        target.mViewToolbar = Utils.b(source, R.id.toolbar, "field 'mViewToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // The stored target is dropped before the fields are nulled, so the binding and the
        // fragment no longer hold references into the bound hierarchy.
        GenreFragment target = this.target;
        this.target = null;
        target.mViewRefresh = null;
        target.mViewList = null;
        target.mViewStatus = null;
        target.mViewToolbar = null;
    }

}
