/*
 * Maps the integers 3 and 4 to TOP and BOTTOM, and any other integer to TOP.
 */
package com.evbetor.app.widget;

public enum BubbleView2$DIRECTION {
    TOP(3),
    BOTTOM(4);

    int value;

    BubbleView2$DIRECTION(int i) {
        value = i;
    }

    public static BubbleView2$DIRECTION getType(int value) {
        BubbleView2$DIRECTION direction = TOP;
        if (value == 3) direction = TOP;
        else if (value == 4) direction = BOTTOM;
        return direction;
    }
}
