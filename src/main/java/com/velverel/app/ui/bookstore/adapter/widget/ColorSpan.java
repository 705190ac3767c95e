package com.velverel.app.ui.bookstore.adapter.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Text in {@code textColor} (an RGB value, drawn opaque) on a {@code backgroundColor} block: the
 * number fields of a LimitChronometer.
 */
public class ColorSpan extends CharacterStyle {

    private final int textColor;
    private final int backgroundColor;

    public ColorSpan(int textColor, int backgroundColor) {
        this.textColor = 0xFF000000 | textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(textColor);
        tp.bgColor = backgroundColor;
    }
}
