package com.evbetor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A popup image with tap areas. Areas are {left, top, right, bottom} as fractions of the view's
 * size (the server's action and close rects).
 */
public class AreaClickView extends AppCompatImageView {

    /** Told whether a tap fell in the action area, the close area or elsewhere. */
    public interface OnAreaClickListener {
        void onActionAreaClick();

        void onCloseAreaClick();

        void onOtherAreaClick();
    }

    private OnAreaClickListener listener;
    private float[] actionArea;
    private float[] closeArea;

    public AreaClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAreaClickListener(OnAreaClickListener listener, float[] actionArea, float[] closeArea) {
        this.listener = listener;
        this.actionArea = actionArea;
        this.closeArea = closeArea;
    }

    /**
     * Taps in {@code points} reach {@link WidgetActionListener#onAreaClick}, taps anywhere else
     * {@link WidgetActionListener#onDismissClick}. {@code areaType} is the kind of area the
     * server gave; the points alone decide here.
     */
    public void setAreaClickListener(final WidgetActionListener callback, int areaType, float[] points) {
        setOnAreaClickListener(new OnAreaClickListener() {
            @Override
            public void onActionAreaClick() {
                callback.onAreaClick();
            }

            @Override
            public void onCloseAreaClick() {
                callback.onDismissClick();
            }

            @Override
            public void onOtherAreaClick() {
                callback.onDismissClick();
            }
        }, points, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX() / Math.max(1, getWidth());
            float y = event.getY() / Math.max(1, getHeight());
            if (contains(actionArea, x, y)) {
                listener.onActionAreaClick();
            } else if (contains(closeArea, x, y)) {
                listener.onCloseAreaClick();
            } else {
                listener.onOtherAreaClick();
            }
        }
        return true;
    }

    private static boolean contains(float[] area, float x, float y) {
        return area != null && area.length >= 4 && x >= area[0] && y >= area[1] && x <= area[2] && y <= area[3];
    }
}
