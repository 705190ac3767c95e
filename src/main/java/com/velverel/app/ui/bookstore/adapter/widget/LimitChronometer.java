package com.velverel.app.ui.bookstore.adapter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.b_2;

/**
 * Starts ticking when attached only if an elapsed time has been set.
 */
public class LimitChronometer extends AppCompatTextView {
    public long elapseTime;
    public boolean styled = false;

    public LimitChronometer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final b_2 tickRunnable = new b_2(this, 22);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Zero means no time was set, so nothing is posted.
        if (elapseTime != 0) {
            post(tickRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drop the pending tick so it stops posting once the view leaves the window.
        removeCallbacks(tickRunnable);
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }

    public void setStyled(boolean styled) {
        this.styled = styled;
        // A style change can affect size as well as drawing, so both a layout pass and a redraw
        // are requested.
        requestLayout();
        invalidate();
    }
}
