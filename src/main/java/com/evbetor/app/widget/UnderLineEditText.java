/*
 * An AppCompatEditText that draws a white 1dp line along its bottom edge after its normal content,
 * and attaches an EmailTextWatcher to itself when constructed.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evbetor.app.ui.account.email.EmailTextWatcher;

import elritix.io.component.utils.DensityUtils;

public class UnderLineEditText extends AppCompatEditText {

    public final Paint underlinePaint;

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);

        underlinePaint.setColor(Color.parseColor("#FFFFFF"));

        addTextChangedListener(new EmailTextWatcher(this, 3));
    }

    private void setClearIconVisible(boolean visible) {
        // getCompoundDrawables returns left, top, right and bottom; this keeps the left, top and
        // bottom drawables and sets the right one to null.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set on every draw to 1dp, before the line is drawn.
        underlinePaint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        // The line runs from x 0 to the view width at y equal to the view height, which is the
        // bottom edge.
        canvas.drawLine((float) 0, (float) getHeight(), (float) getWidth(), (float) getHeight(), underlinePaint);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

}
