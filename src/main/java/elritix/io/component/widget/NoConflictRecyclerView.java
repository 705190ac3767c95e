package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps the gestures along its own scroll direction when it sits inside a
 * list scrolling the other way (a horizontal banner in a vertical page).
 */
public class NoConflictRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public NoConflictRecyclerView(Context context) {
        this(context, null);
    }

    public NoConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                LayoutManager layoutManager = getLayoutManager();
                boolean horizontal = layoutManager != null && layoutManager.canScrollHorizontally();
                // A drag across this list's direction goes back to the parent.
                getParent().requestDisallowInterceptTouchEvent(horizontal ? dx >= dy : dy >= dx);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
