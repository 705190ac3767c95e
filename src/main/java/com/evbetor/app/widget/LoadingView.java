package com.evbetor.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import elritix.io.component.widget.AnimatorImageView;

/**
 * The spinning ring of dots ({@link DotSpinnerDrawable}) shown while something loads; it turns
 * while on screen. Without a size from the layout it is 40dp square.
 */
public class LoadingView extends AnimatorImageView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(new DotSpinnerDrawable(ColorStateList.valueOf(Color.parseColor("#999999"))));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
