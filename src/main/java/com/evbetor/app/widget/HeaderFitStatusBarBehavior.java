/*
 * Makes a header in a CoordinatorLayout taller by the status-bar height when the theme sets
 * windowTranslucentStatus. The height is captured once in the XML constructor, and onMeasureChild
 * applies it.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import util.StatusBarUtils;

public class HeaderFitStatusBarBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior<V> {
    public int statusBarHeight;

    public HeaderFitStatusBarBehavior(){}

    public HeaderFitStatusBarBehavior(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus});
        // 是否为透明状态栏
        boolean translucentStatusBar = a.getBoolean(0, false);
        if (translucentStatusBar) {
            // 状态栏高度
            statusBarHeight = StatusBarUtils.getStatusBarHeight();
        }
        a.recycle();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        boolean handled = false;
        // The child is first measured with an unspecified height to find its natural height, then
        // fixed at that height plus the status bar. For example, 56 plus 24 gives exactly 80
        // pixels. A zero height returns false, so CoordinatorLayout measures the child normally.
        if (statusBarHeight != 0) {
            child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec), View.MeasureSpec.UNSPECIFIED));
            child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight() + statusBarHeight, View.MeasureSpec.EXACTLY));
            handled = true;
        }
        return handled;
    }
}
