package com.evbetor.app.widget;

/**
 * Both callbacks receive the chronometer whose countdown started or finished.
 */
public interface CountDownListener {
    void onCountDownStart(CountDownChronometer chronometer);

    void onCountDownFinish(CountDownChronometer chronometer);
}
