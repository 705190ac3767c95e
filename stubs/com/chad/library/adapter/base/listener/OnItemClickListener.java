/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener (no registry here
 * serves the 2.x API): added to a RecyclerView with addOnItemTouchListener, it reports a tap on a
 * data row (not on a registered child view) with the row's adapter position.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
