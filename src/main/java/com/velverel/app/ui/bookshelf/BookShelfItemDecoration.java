/*
 * Computes grid item offsets: the first row gets a 14dp top margin, and horizontal insets are
 * spread so the outer edges get 28dp and adjacent items sit 34dp apart. Layouts other than
 * GridLayoutManager get only a zero top offset.
 */
package com.velverel.app.ui.bookshelf;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elritix.io.component.utils.DensityUtils;

public final class BookShelfItemDecoration extends RecyclerView.ItemDecoration {
    public BookShelfItemDecoration() {
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int topSpacing = (int) DensityUtils.dpToPx(14.0f);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        parent.getAdapter().getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int column = childAdapterPosition % spanCount;
            // Adapter positions below spanCount form the first row.
            if (childAdapterPosition < spanCount) {
                outRect.top = topSpacing;
            } else {
                outRect.top = 0;
            }
            float itemSpacing = DensityUtils.dpToPx(34.0f);
            float edgeSpacing = DensityUtils.dpToPx(28.0f);
            float columnIndex = column;
            // Spacing of a whole row, shared evenly between the columns.
            float totalSpacing = (spanCount - 1) * itemSpacing + 2.0f * edgeSpacing;
            float spanCountF = spanCount;
            // Example with three columns: total 124dp, 41.33dp per column; column 0 gets 28 left
            // and 13.33 right, column 1 gets 20.67 on each side, column 2 gets 13.33 and 28, so
            // each gap sums to 34dp.
            outRect.left = (int) ((itemSpacing - totalSpacing / spanCountF) * columnIndex + edgeSpacing);
            // Each column's left plus right equals totalSpacing / spanCount, so every item gives
            // up the same width.
            outRect.right = (int) ((column + 1) * totalSpacing / spanCountF - columnIndex * itemSpacing - edgeSpacing);
            outRect.bottom = (int) DensityUtils.dpToPx(0.0f);
            return;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = 0;
        }
    }
}
