package com.velverel.app.ui.bookstore.adapter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Formatter;

/**
 * Starts ticking when attached only if an elapsed time has been set.
 */
public class LimitChronometer extends AppCompatTextView {
    public long elapseTime;
    public boolean styled = false;

    public LimitChronometer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Counts down to elapseTime (epoch seconds), refreshing once per second
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            long seconds = elapseTime;
            long now = System.currentTimeMillis();
            // Clamped at zero so a target already passed shows the ended text, not negative
            // fields. Example: elapseTime 1000 and now 999500 ms gives delta 500.
            long delta = Math.max(seconds - now / 1000L, 0);
            if (delta > 0) {
                int day;
                long hour;
                long min;
                long sec;
                // Example: delta 90061 splits into 1 day, 1 hour, 1 minute and 1 second, shown as
                // "01天01:01:01".
                if (delta >= 86400L) {
                    day = (int) (delta / 86400L);
                    delta -= 86400 * day;
                } else {
                    day = 0;
                }
                if (delta >= 3600L) {
                    hour = delta / 3600L;
                    delta -= 3600L * hour;
                } else {
                    hour = 0;
                }
                if (delta >= 60L) {
                    min = delta / 60L;
                    sec = delta - 60L * min;
                } else {
                    min = 0;
                    sec = delta;
                }

                // The text is 11 chars while day is under 100. The span ranges 0-2, 3-5, 6-8 and
                // 9-11 assume this layout, and a three-digit day shifts them.
                StringBuilder sb = new StringBuilder(11);
                Formatter f = new Formatter(sb);
                f.format("%1$02d天%2$02d:%3$02d:%4$02d", day, hour, min, sec);
                String tt = f.toString();
                f.close();
                SpannableStringBuilder spannable = new SpannableStringBuilder(tt);
                if(styled) {
                    spannable.setSpan(new ColorSpan(0xFFFFFF, 0xFFFF6D7E), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ColorSpan(0xFFFFFF, 0xFFFF6D7E), 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ColorSpan(0xFFFFFF, 0xFFFF6D7E), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ColorSpan(0xFFFFFF, 0xFFFF6D7E), 9, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                setText(spannable);
                // Reposts itself. Only onDetachedFromWindow or reaching zero stops the loop.
                postDelayed(this, 1000L);
            } else {
                setText("已结束");
            }
        }
    };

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
