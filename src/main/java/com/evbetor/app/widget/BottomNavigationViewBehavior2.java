package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

/**
 * Tracks vertical nested scrolling of the content and acts on the bar only when the scroll
 * direction reverses past the touch slop.
 */
public class BottomNavigationViewBehavior2 extends CoordinatorLayout.Behavior<BottomNavigationBar> {

    /**
     * Neither up (1) nor down (2). Stop sets it, so the first direction of the next scroll always
     * counts as a change.
     */
    private static final int SCROLL_STATE_UNKNOWN = 3;
    public int accumulatedDy;
    public int scrollState;
    /**
     * Stays 0 with the no-argument constructor, so every event passes the slop check.
     */
    public int touchSlop;

    public BottomNavigationViewBehavior2(){}

    public BottomNavigationViewBehavior2(Context context, AttributeSet attributeSet) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean getInsetDodgeRect(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, Rect rect) {
        return super.getInsetDodgeRect(coordinatorLayout, child, rect);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, int layoutDirection) {
        child.getHeight();
        return super.onLayoutChild(coordinatorLayout, child, layoutDirection);
    }



    /**
     * Called when a nested scroll in progress has updated. Once the accumulated vertical distance
     * reaches the touch slop, the bar is moved out of view or back into view.
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Example: with a slop of 8, consumed 5 then 4 gives 9 and passes on the second event; a
        // reverse scroll lowers the sum.
        if (Math.abs((accumulatedDy += dyConsumed)) >= touchSlop) {
            // dy>0 represents scrolling down and dy<0 represents scrolling up
            int scrollDirection = dyConsumed > 0 ? 2 : dyConsumed < 0 ? 1 : 3;
            // No movement (3) and a repeat of the recorded direction are ignored, so the switch
            // runs once per reversal.
            if (scrollDirection != 3 && scrollDirection != this.scrollState) {
                switch (scrollDirection) {
                    case 1:
                        this.scrollState = 1;
                        // child.s is flipped before child.c is called, so a repeated call in the
                        // same state is skipped.
                        if (child.s) {
                            child.s = false;
                            child.c(0);
                        }
                        break;
                    case 2:
                        this.scrollState = 2;
                        if (!child.s) {
                            child.s = true;
                            // A bar not yet laid out has height 0 here, the same value the up case
                            // passes.
                            child.c(child.getHeight());
                        }
                        break;
                }

            }
        }
    }

    /**
     * Called when a descendant of the CoordinatorLayout attempts to initiate a nested scroll.
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param directTargetChild the child view of the CoordinatorLayout that either is or contains the target of the nested scroll operation
     * @param target the descendant view of the CoordinatorLayout initiating the nested scroll
     * @param axes the axes that this nested scroll applies to. See Nested Scroll Axis constants for the nestedScrollAxes parameter in the package documentation summary
     * @return true if the child view will be notified of further nested scroll events, false otherwise.
     */
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, View directTargetChild, View target, int axes) {
        // 2 is the vertical axis flag; only vertical scrolls reset the sum.
        boolean started = axes == 2;
        if (started) {
            this.accumulatedDy = 0;
        }
        return started || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    /**
     * Called when a nested scroll has ended.
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param target the descendant view of the CoordinatorLayout that initiated the nested scroll
     */
    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationBar child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        this.accumulatedDy = 0;
        // Clearing the direction lets the next scroll act on its first reversal past the slop,
        // whichever way it goes.
        this.scrollState = SCROLL_STATE_UNKNOWN;
    }
}
