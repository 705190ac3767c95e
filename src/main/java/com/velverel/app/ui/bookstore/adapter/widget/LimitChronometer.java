/*
 * A text view that counts down to a deadline, showing hours, minutes and seconds and posting
 * itself again each second while attached to a window.
 */
package com.velverel.app.ui.bookstore.adapter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LimitChronometer extends AppCompatTextView {
    /**
     * A value of 0 makes onAttachedToWindow skip the countdown, and setElapseTime only stores the
     * value without posting a tick.
     */
    public long elapseTime;
    public boolean styled = false;

    public LimitChronometer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Shows the time left until elapseTime (ms since the epoch) and ticks once a second until then. */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The time left is clamped to zero, then cut to whole seconds: 3,725,400 ms left gives
            // 3725, shown as 01:02:05.
            long left = Math.max(0L, elapseTime - System.currentTimeMillis()) / 1000L;
            setText(String.format(java.util.Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            // Rescheduling stops at zero, which leaves 00:00:00 on screen.
            if (left > 0) postDelayed(this, 1000L);
        }
    };

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (elapseTime != 0) {
            post(tickRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so a detached view stops posting.
        removeCallbacks(tickRunnable);
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }

    public void setStyled(boolean styled) {
        this.styled = styled;
        requestLayout();
        invalidate();
    }
}
