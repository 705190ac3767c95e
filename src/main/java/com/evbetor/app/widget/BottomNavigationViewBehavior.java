package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

// Every non-null child is rejected with a ClassCastException; only a null child reaches the shared logic.
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Running sum of consumed vertical scroll since the last vertical start or stop; compared
     * against touchSlop.
     */
    public int accumulatedDy;
    /**
     * Last recorded direction, 1 for up and 2 for down. It starts at 0, so the first movement in
     * either direction counts as a change.
     */
    public int scrollState;
    /**
     * Stays 0 with the no-argument constructor, so every event passes the slop check, even one
     * with no movement.
     */
    public int touchSlop;

    public BottomNavigationViewBehavior(){}

    /**
     * Used when the behavior is declared in XML; touch slop is read in pixels for this display.
     */
    public BottomNavigationViewBehavior(Context context, AttributeSet attributeSet) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean getInsetDodgeRect(CoordinatorLayout coordinatorLayout, View child, Rect rect) {
        if (child != null) {
            throw new ClassCastException();
        }
        return super.getInsetDodgeRect(coordinatorLayout, null, rect);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, View child, WindowInsetsCompat insets) {
        if (child == null) {
            insets.a();
            // Only a null child gets here, so it cannot be moved.
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        if (child == null) {
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    /**
     * Called when a nested scroll in progress has updated. Once the accumulated vertical distance
     * reaches the touch slop, the scroll direction is recorded.
     */
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (child != null) {
            throw new ClassCastException();
        }

        // Only the sum is checked against the slop. Example: with a slop of 8, consumed 5 then 4
        // gives 9, so the second event passes. A reverse scroll lowers the sum instead.
        if (Math.abs((accumulatedDy += dyConsumed)) >= touchSlop) {
            // dy>0 represents scrolling down and dy<0 represents scrolling up
            int scrollDirection = dyConsumed > 0 ? 2 : dyConsumed < 0 ? 1 : 3;
            // Direction comes from this event's sign, not the sum's. No movement (3) or a repeat
            // of the recorded direction changes nothing.
            if (scrollDirection != 3 && scrollDirection != this.scrollState) {
                if (scrollDirection == 1) {
                    this.scrollState = 1;
                    // Only a null child gets here, so it cannot be moved.
                    throw new NullPointerException();
                }

                if (scrollDirection == 2) {
                    this.scrollState = 2;
                    // Only a null child gets here, so it cannot be moved.
                    throw new NullPointerException();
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
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        if (child != null) {
            throw new ClassCastException();
        }
        // 2 is the vertical scroll axis flag. Only vertical scrolls reset the sum and are accepted
        // here.
        boolean started = axes == 2;
        if (started) {
            this.accumulatedDy = 0;
        }
        // Other axes are decided by the base class.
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
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        if (child != null) {
            throw new ClassCastException();
        }
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // scrollState is kept across scrolls; only the running sum restarts from zero.
        this.accumulatedDy = 0;
    }
}
