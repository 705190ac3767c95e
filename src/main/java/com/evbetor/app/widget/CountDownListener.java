package com.evbetor.app.widget;

/**
 * Both callbacks receive the chronometer that ticked or whose countdown finished.
 */
public interface CountDownListener {
    void onChronometerTick(CountDownChronometer chronometer);

    void onChronometerFinish(CountDownChronometer chronometer);
}
