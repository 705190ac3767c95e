/*
 * Maps the integers 1 and 2 to LEFT and RIGHT, and any other integer to LEFT.
 */
package com.evbetor.app.widget;

public enum BubbleView2$MARGIN_DIRECTION {
    LEFT(1),
    RIGHT(2);

    int value;

    BubbleView2$MARGIN_DIRECTION(int i) {
        value = i;
    }

    public static BubbleView2$MARGIN_DIRECTION getType(int value) {
        BubbleView2$MARGIN_DIRECTION m = LEFT;
        if (value == 1) {
            m = LEFT;
        } else if (value == 2) {
            m = RIGHT;
        }
        return m;
    }
}
