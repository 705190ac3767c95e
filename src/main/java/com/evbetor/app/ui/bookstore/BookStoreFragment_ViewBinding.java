/*
 * Fills the fragment's three view fields from the inflated root by id in the constructor, and
 * unbind nulls them and drops the target, so a second unbind throws IllegalStateException.
 */
package com.evbetor.app.ui.bookstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
    private BookStoreFragment target;

    public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
        this.target = target;
        target.mRecommends = Utils.b(source, R.id.book_store_recommends, "field 'mRecommends'", RecyclerView.class);
        target.mRefreshLayout = Utils.b(source, R.id.book_store_refresh, "field 'mRefreshLayout'", ScrollChildSwipeRefreshLayout.class);
        // Unlike the other two, the top panel is bound as a plain View with no class check.
        target.mTopPanel = Utils.findRequiredView(source, R.id.book_store_top_panel, "field 'mTopPanel'");
    }

    @Override
    public void unbind() {
        BookStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails the null check above.
        this.target = null;

        target.mRecommends = null;
        target.mRefreshLayout = null;
        target.mTopPanel = null;
    }
}
