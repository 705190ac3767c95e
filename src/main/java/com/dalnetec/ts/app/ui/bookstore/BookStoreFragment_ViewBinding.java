/*
 * Assigns the book store fragment's recommendations list, refresh layout, toolbar and welfare icon
 * from a given root view.
 */
package com.dalnetec.ts.app.ui.bookstore;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
    private BookStoreFragment target;

    /**
     * Unlike the dialog binding, there is no one-argument form, so the caller must supply the
     * fragment's root view.
     */
    public BookStoreFragment_ViewBinding(BookStoreFragment target, View view) {
        this.target = target;

        target.mRecommends = Utils.b(view, R.id.book_store_recommends, "field 'mRecommends'", RecyclerView.class);
        target.mRefreshLayout = Utils.b(view, R.id.book_store_refresh, "field 'mRefreshLayout'", ScrollChildSwipeRefreshLayout.class);
        target.mToolbar = Utils.b(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWelfareIcon = Utils.b(view, R.id.welfare_icon, "field 'mWelfareIcon'", AppCompatImageView.class);
    }

    /**
     * Empty, so the four fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
