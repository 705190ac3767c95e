/*
 * A bottom navigation view whose bottom padding comes from a stored window inset.
 * setWindowBottomInset records the value and requests a layout, and each measure pass applies it
 * as bottom padding before measuring.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ExtraBottomNavigationView extends BottomNavigationView {

    public int windowBottomInset;

    public ExtraBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is set again on every measure so that the measured height includes the inset;
        // the left, top and right padding stay as they are.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), this.windowBottomInset);
        isInEditMode();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWindowBottomInset(int inset) {
        this.windowBottomInset = inset;
        // requestLayout leads to a new onMeasure, where the new inset becomes padding; invalidate
        // redraws the view.
        requestLayout();
        invalidate();
    }
}
