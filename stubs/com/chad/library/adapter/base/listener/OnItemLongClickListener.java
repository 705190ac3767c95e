/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemLongClickListener (no registry
 * here serves the 2.x API): added to a RecyclerView with addOnItemTouchListener, it reports a long
 * press on a data row with the row's adapter position.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemLongClickListener extends SimpleClickListener {
    @Override
    final void onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemLongClick(adapter, view, position);
    }

    public abstract void onSimpleItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
