package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width by a width-to-height ratio (a cover of 3 by 4 gives
 * 0.75). Until a usable ratio is set (positive and finite), it measures as a plain image view.
 */
public class RatioImageView extends AppCompatImageView {
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return ratio;
    }

    /** Sets width / height and lays the view out again when the ratio changed. */
    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0f && !Float.isInfinite(ratio) && !Float.isNaN(ratio)) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / ratio));
        }
    }
}
