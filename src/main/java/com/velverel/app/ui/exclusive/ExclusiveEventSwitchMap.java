/*
 * Gives each listed Event a fixed case number by ordinal: BOOK_GUESS 1, MORE 2, BOOK 3,
 * BOOK_COLLECTION 4, NAVIGATOR 5 and BANNER 6. The array is sized from Event.values(), and any
 * Event not listed stays 0.
 */
package com.velverel.app.ui.exclusive;

import com.velverel.app.ui.bookstore.adapter.Event;

public abstract class ExclusiveEventSwitchMap {
    public static final int[] $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event = new int[Event.values().length];

    static {
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.BOOK_GUESS.ordinal()] = 1;
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.MORE.ordinal()] = 2;
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.BOOK.ordinal()] = 3;
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.BOOK_COLLECTION.ordinal()] = 4;
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.NAVIGATOR.ordinal()] = 5;
        $SwitchMap$com$velverel$app$ui$bookstore$adapter$Event[Event.BANNER.ordinal()] = 6;
    }
}
