/*
 * Gives every RecyclerView item equal left, right and bottom spacing, and gives top spacing to the
 * first item only.
 */
package com.evbetor.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int verticalSpacing;
    public final int horizontalSpacing;

    public GridSpacingItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        // spanCount is fixed at 1, so spanIndex is always 0: left and right both equal
        // horizontalSpacing, e.g. 8 gives 8 on each side.
        int spanIndex = position % spanCount;

        outRect.left = horizontalSpacing - spanIndex * horizontalSpacing;
        outRect.right = (spanIndex + 1) * horizontalSpacing;

        if (position < spanCount) {
            outRect.top = verticalSpacing;
        }
        outRect.bottom = verticalSpacing;
    }
}
