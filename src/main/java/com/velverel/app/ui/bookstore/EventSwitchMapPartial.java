/*
 * Maps Event ordinals to BOOK 1, MORE 2 and BOOK_GUESS 3, with others at 0. The numbers differ
 * from EventSwitchMapFull, so the two tables are not interchangeable.
 */
package com.velverel.app.ui.bookstore;

import com.velverel.app.ui.bookstore.adapter.Event;

// Event 到 switch 分支序号的映射
public abstract class EventSwitchMapPartial {
    public static final int[] $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event;

    static {
        // Each slot starts at 0, and a NoSuchFieldError only leaves that constant unmapped.
        int[] map = new int[Event.values().length];
        try {
            map[Event.BOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.MORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.BOOK_GUESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event = map;
    }
}
