/*
 * Splits the inner width into COLUMNS cells, measures each child at exactly the cell width, and
 * places child i in column i % COLUMNS. Each row moves the next one down by its tallest child.
 * Taps report the child's index to an OnBookClickListener.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.listener.OnBookClickListener;

/**
 * Lays its children out in rows of {@link #COLUMNS} equal cells (a grid of book covers); a row
 * is as tall as its tallest child.
 */
public class GridFlowLayout extends ViewGroup {

    public static final int COLUMNS = 4;

    private OnBookClickListener itemClickListener;

    public GridFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Taps on any child, present or added later, go to {@code listener} with the child's index. */
    public void setItemClickListener(OnBookClickListener listener) {
        itemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (itemClickListener != null) {
            bindClick(child);
        }
    }

    private void bindClick(View child) {
        child.setOnClickListener(v -> {
            // Disabling the grid stops its taps.
            if (itemClickListener != null && isEnabled()) {
                itemClickListener.onBookClick(indexOfChild(v));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves any remainder unused at the right; an inner width of 403 px
        // gives cells of 100 px.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // Clamped so padding wider than the view gives zero-width cells, not a negative spec.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cellWidth, 0), MeasureSpec.EXACTLY);
        int totalHeight = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Heights follow each child's own layout height against the parent spec.
            child.measure(cellSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes after its COLUMNS-th child or at the last child, so a partial last row
            // still counts; 6 children make rows of 4 and 2.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                totalHeight += rowHeight;
                rowHeight = 0;
            }
        }
        // The width is the spec size, whatever the spec's mode.
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * cellWidth;
            // Children keep their measured size and are top-aligned in the row.
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Unlike onMeasure, a partial last row is never closed, since nothing is placed after
            // it.
            if (i % COLUMNS == COLUMNS - 1) {
                y += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
