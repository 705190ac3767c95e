/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener (no registry here serves
 * the 2.x API): a RecyclerView.OnItemTouchListener that watches taps and long presses on the rows
 * of a BaseQuickAdapter list. A tap on a child view registered with
 * BaseViewHolder.addOnClickListener is a child click, any other tap on a data row an item click.
 * Positions are adapter positions, so they count the header row.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    /**
     * These callbacks have empty bodies here, whereas the library's SimpleClickListener declares
     * them abstract, so a subclass that does not override one simply gets no call for that
     * gesture.
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    void onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getLayoutPosition();
        int type = holder.getItemViewType();
        if (position == RecyclerView.NO_POSITION || type == BaseQuickAdapter.HEADER_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
        // A long press always reports the whole row here; the library's listener also has
        // onItemChildLongClick, for children registered with addOnLongClickListener, which this
        // stub lacks.
        if (longPress) {
            onItemLongClick(adapter, row, position);
            return;
        }
        if (holder instanceof BaseViewHolder) {
            Rect hit = new Rect();
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child != null && child.isShown() && child.isEnabled() && child.getGlobalVisibleRect(hit)
                        && hit.contains((int) event.getRawX(), (int) event.getRawY())) {
                    onItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
        onItemClick(adapter, row, position);
    }
}
