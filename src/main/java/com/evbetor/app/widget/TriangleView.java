/*
 * Draws a triangle with paint, its shape chosen by direction and sized by the measured width and
 * height. onMeasure records the size that onDraw then uses, and the path is rebuilt on each draw.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import elritix.io.component.utils.DensityUtils;

public class TriangleView extends View {
    public Paint paint;
    public Path path;
    public int viewWidth;
    public int viewHeight;

    public int direction;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared path is cleared so points from the previous draw do not remain.
        path.reset();
        switch (direction) {
            case 0:  //底部居中
                // Base along the bottom edge with the apex at top center; integer halving puts the
                // apex at x=15 for a width of 31.
                path.moveTo(0, viewHeight);
                path.lineTo(viewWidth, viewHeight);
                path.lineTo(viewWidth / 2, 0);
                break;
            case 1:   //顶部居中
                // Base along the top edge with the apex at bottom center.
                path.moveTo(0, 0);
                path.lineTo(viewWidth / 2, viewHeight);
                path.lineTo(viewWidth, 0);
                break;
            case 2:  //左侧居中
                // Base along the left edge with the apex at the middle of the right edge.
                path.moveTo(0, 0);
                path.lineTo(0, viewHeight);
                path.lineTo(viewWidth, viewHeight / 2);
                break;
            case 3:   //右侧居中
                // Base along the right edge with the apex at the middle of the left edge.
                path.moveTo(0, viewHeight / 2);
                path.lineTo(viewWidth, viewHeight);
                path.lineTo(viewWidth, 0);
                break;
            default:
                // Any other direction leaves the path empty, so nothing is drawn.
                break;
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A zero or non-exact width, such as wrap_content, falls back to 10dp; the height
        // below likewise falls back to 6dp.
        if (viewWidth == 0 || widthMode != MeasureSpec.EXACTLY) {
            viewWidth = DensityUtils.dpToPx(10);
        }
        if (viewHeight == 0 || heightMode != MeasureSpec.EXACTLY) {
            viewHeight = DensityUtils.dpToPx(6);
        }
        // Replaces the size stored by super.onMeasure with the one computed here.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
    }
}
