package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.lorrefen.sxyd.app.R;

/**
 * A chronometer that counts down to {@link #setTime the end time}, showing the seconds left
 * (the resend button of a verification code). It runs while {@link #started} and on screen; at
 * the end its time becomes 0 and it stops.
 */
public class CountDownChronometer extends AppCompatTextView {

    /** Set with {@link #updateRunning()} (or {@link #start()}) to run the countdown. */
    public boolean started;

    private boolean running;
    private long time;
    private CountDownListener onChronometerTickListener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                tick();
            }
        }
    };

    public CountDownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The end of the countdown in System.currentTimeMillis() time. */
    public void setTime(long time) {
        this.time = time;
    }

    /** The end time, or 0 once the countdown has ended. */
    public long getTime() {
        return time;
    }

    public CountDownListener getOnChronometerTickListener() {
        return onChronometerTickListener;
    }

    public void setOnChronometerTickListener(CountDownListener listener) {
        onChronometerTickListener = listener;
    }

    public void start() {
        started = true;
        updateRunning();
    }

    /** Starts or stops the ticks to match {@link #started} and whether the view is shown. */
    public void updateRunning() {
        boolean run = started && isAttachedToWindow() && isShown();
        if (run != running) {
            running = run;
            if (run) {
                tick();
            } else {
                removeCallbacks(tickRunnable);
            }
        }
    }

    private void tick() {
        long left = time - System.currentTimeMillis();
        if (left <= 0) {
            time = 0;
            started = false;
            running = false;
            removeCallbacks(tickRunnable);
            if (onChronometerTickListener != null) {
                onChronometerTickListener.onChronometerFinish(this);
            }
            return;
        }
        setText(getContext().getString(R.string.count_down_seconds, (int) ((left + 999) / 1000)));
        if (onChronometerTickListener != null) {
            onChronometerTickListener.onChronometerTick(this);
        }
        postDelayed(tickRunnable, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateRunning();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(tickRunnable);
    }
}
