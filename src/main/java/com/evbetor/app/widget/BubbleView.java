/*
 * Builds a speech-bubble widget: it inflates the bubble layout, reads the bubble's attributes, and
 * adds a small triangle pointer drawn by a TriangleView that is created in code. The triangle's
 * colour comes from the theme. Which end it sits at and which side it hugs come from this view's
 * own attributes. After construction, the text and image can be changed through setText and
 * setImg, and a tap hides the whole bubble.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import net.lorrefen.sxyd.app.R;


public class BubbleView extends LinearLayoutCompat {

    final public static int DEFAULT_IMAGE_RES = 0;

    final public DIRECTION direction;
    final public TriangleView triangle;

    public int imageRes = DEFAULT_IMAGE_RES;
    public boolean showImage;
    final public int margin;
    final public MARGIN_DIRECTION marginDirection;

    public String text = "";

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bubble_view, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleView, 0, 0);
        // Styleable indices: 2 is the margin side (default LEFT's value 1), 0 is the direction
        // (default TOP's value 3), 1 is a pixel margin (default 0), 5 is the text (null when
        // unset) and 4 is the image flag; getType maps unknown ints to the default constant.
        marginDirection = MARGIN_DIRECTION.getType(a.getInt(2,
                MARGIN_DIRECTION.LEFT.value));
        direction = DIRECTION.getType(a.getInt(0, DIRECTION.TOP.value));
        margin = a.getDimensionPixelOffset(1, 0);
        text = a.getString(5);
        showImage = a.getBoolean(4, false);
        a.recycle();
        setOrientation(VERTICAL);

        // Set up the triangle's paint, path and direction from the theme
        Context triangleContext = getContext();
        // The triangle gets its own anti-aliased fill paint and empty path before it is drawn, so
        // these must be set before the first invalidate below.
        triangle = new TriangleView(triangleContext, null, 0);
        triangle.paint = new Paint();
        triangle.paint.setAntiAlias(true);
        triangle.paint.setStyle(Paint.Style.FILL);
        triangle.path = new Path();
        triangle.direction = 0;
        TypedArray triangleAttrs = triangleContext.getTheme().obtainStyledAttributes(null, R.styleable.TriangleView, 0, 0);
        int color = triangleAttrs.getColor(0, ContextCompat.getColor(triangle.getContext(), R.color.colorAccent));
        // This theme direction is always overwritten by the bubble direction a few lines down, so
        // only the colour read here takes effect.
        triangle.direction = triangleAttrs.getInt(1, triangle.direction);
        triangleAttrs.recycle();
        triangle.paint.setColor(color);

        // The layout is vertical, so BOTTOM appends the pointer under the inflated content with
        // direction 1; TOP inserts it at index 0, above the content, with direction 0.
        if (direction == DIRECTION.BOTTOM) {
            triangle.direction = 1;
            triangle.invalidate();
            addView(triangle);
        } else {
            triangle.direction = 0;
            triangle.invalidate();
            addView(triangle, 0);
        }

        // The cast only works because addView has already given the triangle default
        // LinearLayoutCompat params; the size is 20dp by 10dp, so at density 3 it is 60 by 30
        // pixels.
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) triangle.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // The margin and gravity together place the pointer along the edge: LEFT uses a start
        // margin with START gravity, RIGHT uses an end margin with END gravity.
        if (marginDirection == MARGIN_DIRECTION.LEFT) {
            params.setMarginStart(margin);
            setGravity(Gravity.START);
        } else {
            params.setMarginEnd(margin);
            setGravity(Gravity.END);
        }

        triangle.setLayoutParams(params);

        ((TextView) findViewById(R.id.bubble_text)).setText(text);

        setOnClickListener(view -> setVisibility(GONE));

        findViewById(R.id.bubble_img).setVisibility(showImage ? VISIBLE : GONE);
    }

    public void setText(String text) {
        this.text = text;
        ((TextView) findViewById(R.id.bubble_text)).setText(this.text);
    }

    /**
     * Showing an image is one-way here: showImage becomes true and nothing in this class hides the
     * image again.
     */
    public void setImg(int i) {
        imageRes = i;
        showImage = true;
        AppCompatImageView imageView = findViewById(R.id.bubble_img);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(imageRes);
    }

    public enum DIRECTION {
        TOP(3),
        BOTTOM(4);

        int value;

        DIRECTION(int i) {
            value = i;
        }

        /**
         * Only 3 and 4 are recognised; any other value falls back to TOP.
         */
        public static DIRECTION getType(int value) {
            DIRECTION direction = TOP;
            if (value == 3) direction = TOP;
            else if (value == 4) direction = BOTTOM;
            return direction;
        }
    }

    public enum MARGIN_DIRECTION {
        LEFT(1),
        RIGHT(2);

        int value;

        MARGIN_DIRECTION(int i) {
            value = i;
        }

        public static MARGIN_DIRECTION getType(int value) {
            MARGIN_DIRECTION m = LEFT;
            if (value == 1) {
                m = LEFT;
            } else if (value == 2) {
                m = RIGHT;
            }
            return m;
        }
    }
}
