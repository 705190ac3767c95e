/*
 * Hides the attached header when a vertical nested scroll consumes positive dy, by animating its
 * translationY to minus its height over 300 ms. It brings the header back to 0 when the consumed
 * dy is negative. The height is captured at each layout, and scrollState remembers the last
 * direction so only a change of direction starts an animation.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/** Header bar 自动收放 */
public class HeaderScrollBehavior<V extends View> extends CoordinatorLayout.Behavior {
    private static final int SCROLL_NONE = 3;
    private static final int SCROLL_UP = 1;
    private static final int SCROLL_DOWN = 2;

    public int scrollState;
    public int headerHeight;

    public HeaderScrollBehavior() {}

    public HeaderScrollBehavior(Context context, AttributeSet attrs) {}

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int axes) {
        // Strict equality: only nested scrolls whose axes are exactly vertical are followed.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Until the first layout headerHeight is 0, so a hide before then translates by nothing.
        headerHeight = child.getHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        int scroll = SCROLL_NONE;
        if (dyConsumed > 0) {
            scroll = SCROLL_DOWN;
        } else if (dyConsumed < 0) {
            scroll = SCROLL_UP;
        }
        // scrollState starts at 0, which matches no direction, so the first consumed scroll always
        // animates, while repeated scrolls in the same direction are skipped.
        if (scroll != SCROLL_NONE && scroll != scrollState) {
            switch (scroll) {
                case SCROLL_DOWN:
                    scrollState = SCROLL_DOWN;
                    child.clearAnimation();
                    child.animate().translationY(-headerHeight).setDuration(300);
                    break;
                case SCROLL_UP:
                    scrollState = SCROLL_UP;
                    child.clearAnimation();
                    child.animate().translationY(0).setDuration(300);
                    break;
            }
        }
    }
}
