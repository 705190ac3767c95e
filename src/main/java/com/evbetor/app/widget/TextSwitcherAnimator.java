/*
 * Holds the TextSwitcher, animations, handler and pending items used for switching text, and
 * clears the handler queue when detached from the window.
 */
package com.evbetor.app.widget;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextSwitcher;

import java.util.ArrayList;

public final class TextSwitcherAnimator implements View.OnAttachStateChangeListener {
    public TextSwitcher textSwitcher;
    public ArrayList pendingViews;
    public int currentIndex;
    public AnimationSet outAnimation;
    public AnimationSet inAnimation;
    public Handler handler;
    public Runnable switchListener;

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
