/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener (no registry
 * here serves the 2.x API): added to a RecyclerView with addOnItemTouchListener, it reports a tap
 * on a child view registered with BaseViewHolder.addOnClickListener with the row's adapter
 * position.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {
    @Override
    final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
