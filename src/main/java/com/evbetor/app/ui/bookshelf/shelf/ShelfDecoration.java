/*
 * Item decoration for the shelf list: getItemOffsets sets the top offset by layout manager type
 * and zeroes the bottom offset of the last item, while onDrawOver draws a thin line under each
 * visible child only when the list uses a plain LinearLayoutManager.
 */
package com.evbetor.app.ui.bookshelf.shelf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import elritix.io.component.utils.DensityUtils;

public class ShelfDecoration extends RecyclerView.ItemDecoration {
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG; the colour set in the constructor is replaced in onDrawOver
   * before lines are drawn.
   */
  private Paint mPaint = new Paint(1);
  /**
   * Horizontal inset in pixels, taken off both ends of every drawn line.
   */
  private float mPadding;

  public ShelfDecoration(float padding) {
    this.mPaint.setStyle(Paint.Style.FILL);
    this.mPaint.setColor(-1);
    this.mPadding = padding;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Base offset of 24 dp converted to pixels.
    int height = DensityUtils.dpToPx(24);
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      if (RecyclerView.d(view) > 3) {
        // Example at 2 px per dp: 48 px times 1.25 gives 60 px, plus the view's current
        // translationY.
        height = (int) ((((double) height) * 1.25d) + ((double) view.getTranslationY()));
      }
      outRect.top = height;
    }
    int itemCount = parent.getAdapter().getItemCount();
    if (layoutManager instanceof GridLayoutManager) {
      // Grids give a 13 dp top offset only when RecyclerView.d for the view is below the span
      // count; with 3 spans, values 0 to 2 get it and later ones get 0.
      if (RecyclerView.d(view) < ((GridLayoutManager) layoutManager).getSpanCount()) {
        outRect.top = DensityUtils.dpToPx(13);
      } else {
        outRect.top = 0;
      }
    } else if (RecyclerView.d(view) == 0) {
      outRect.top = 0;
    } else {
      outRect.top = 0;
    }
    // The last item's bottom offset is forced to 0.
    if (RecyclerView.d(view) == itemCount - 1) {
      outRect.bottom = 0;
    }
  }

  // Draws a divider line under each child when shown as a plain list.
  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // GridLayoutManager extends LinearLayoutManager, so it is excluded first to keep lines off
    // grid layouts.
    if (!(parent.getLayoutManager() instanceof GridLayoutManager) && (parent.getLayoutManager() instanceof LinearLayoutManager)) {
      int left = (int) ((float) parent.getPaddingLeft() + this.mPadding);
      // Example: width 1080, paddings 0 and mPadding 32 give a line from x 32 to x 1048.
      int right = (int) ((float) (parent.getWidth() - parent.getPaddingRight()) - this.mPadding);
      float bottom;
      this.mPaint.setColor(-3355444);
      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bottom = (float) (child.getBottom() + params.bottomMargin);
        // Adding the rounded translationY keeps the line with children that are being moved by
        // animations.
        bottom += (float) Math.round(child.getTranslationY());
        // The line ends 1 px below its start y.
        c.drawLine((float) left, bottom, (float) right, 1 + bottom, this.mPaint);
      }
    }
  }
}
