/*
 * Maps each Event ordinal to a switch case number: BOOK_GUESS 1, MORE 2, BOOK 3, BOOK_COLLECTION
 * 4, NAVIGATOR 5 and BANNER 6, with any other constant left at 0.
 */
package com.velverel.app.ui.bookstore;

import com.velverel.app.ui.bookstore.adapter.Event;

// Event 到 switch 分支序号的映射
public abstract class EventSwitchMapFull {
    public static final int[] $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event;

    static {
        // The array is sized from Event.values(), so every ordinal is in range. If a constant is
        // absent at run time, its catch leaves that slot at 0 instead of failing class
        // initialization.
        int[] map = new int[Event.values().length];
        try {
            map[Event.BOOK_GUESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.MORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.BOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.BOOK_COLLECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.NAVIGATOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.BANNER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event = map;
    }
}
