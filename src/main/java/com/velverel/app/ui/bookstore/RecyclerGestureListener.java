/*
 * Gesture callbacks for a RecyclerItemClickListener. On a single tap it finds the child under the
 * touch point in the owner's recyclerView and passes that view holder and its adapter position to
 * onItemClick. A long press reads the position without reporting it.
 */
package com.velverel.app.ui.bookstore;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    public final RecyclerItemClickListener owner;

    public RecyclerGestureListener(RecyclerItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View childView = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            // 长按时不触发点击
            owner.recyclerView.getChildViewHolder(childView).getAdapterPosition();
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        View childView = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The owner sets recyclerView before it creates the detector, so recyclerView is set
        // whenever this runs.
        RecyclerView.ViewHolder childViewHolder = owner.recyclerView.getChildViewHolder(childView);
        owner.onItemClick(childViewHolder, childViewHolder.getAdapterPosition());
        return true;
    }
}
