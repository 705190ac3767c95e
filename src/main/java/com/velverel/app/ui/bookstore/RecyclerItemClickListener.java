/*
 * Turns RecyclerView touches into item clicks for subclasses, which implement onItemClick.
 * onInterceptTouchEvent always returns false, so the children still receive every event, and it
 * only feeds events to the GestureDetector.
 */
package com.velverel.app.ui.bookstore;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    public android.view.GestureDetector gestureDetector;
    public final RecyclerGestureListener gestureListener = new RecyclerGestureListener(this);
    public RecyclerView recyclerView;


    public abstract void onItemClick(RecyclerView.ViewHolder child, int position);

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector needs the RecyclerView's context, so it is built on first use and rebuilt
        // whenever a different RecyclerView sends events.
        if (recyclerView != rv) {
            gestureDetector = new android.view.GestureDetector(rv.getContext(), gestureListener);
            gestureDetector.setIsLongpressEnabled(true);
            recyclerView = rv;
        }
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            // Touches over empty space, or over children that are neither clickable nor
            // long-clickable, never reach the detector, so they produce no tap.
            if (childView.isClickable() || childView.isLongClickable()) {
                gestureDetector.onTouchEvent(e);
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

}
