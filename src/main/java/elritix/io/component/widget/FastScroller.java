/*
 * Links the list's vertical scroll offset to the thumb's place in this view: onDraw positions the
 * thumb from scrollFraction, and a touch maps its height fraction to an adapter position. Both
 * listeners only invalidate, so the thumb is redrawn after scrolls and data changes.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thumb beside a list that shows where the list is and can be dragged to scroll it. The screen
 * sets {@link #recyclerView}, adds {@link #scrollListener} to it and registers
 * {@link #dataObserver} on its adapter.
 */
public class FastScroller extends View {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter<?> adapter;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            invalidate();
        }
    };

    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbHeight;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.parseColor("#99000000"));
        // 48 dp in pixels, for example 144 px at density 3.
        thumbHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /** The share of the list scrolled so far, 0 to 1. */
    private float scrollFraction() {
        if (recyclerView == null) {
            return 0f;
        }
        // range is the offset at full scroll, content height minus the visible part; 0 or less
        // means nothing scrolls.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0f : (float) recyclerView.computeVerticalScrollOffset() / range;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // No thumb while the content fits in view.
        if (recyclerView == null || recyclerView.computeVerticalScrollRange() <= recyclerView.computeVerticalScrollExtent()) {
            return;
        }
        // The thumb travels over the height minus its own size, so at fraction 1 it ends flush
        // with the bottom; height 600, thumb 144 and fraction 0.5 give top 228.
        float top = scrollFraction() * (getHeight() - thumbHeight);
        canvas.drawRect(0, top, getWidth(), top + thumbHeight, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Touch y as a clamped 0..1 fraction; the max with 1 avoids dividing by zero before
            // layout.
            float fraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
            int count = recyclerView.getAdapter().getItemCount();
            // With 50 items, fraction 1 gives position 50, capped to the last index, 49.
            recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
            invalidate();
            return true;
        }
        // UP is consumed as well; any other action, such as CANCEL, is not.
        return action == MotionEvent.ACTION_UP;
    }
}
