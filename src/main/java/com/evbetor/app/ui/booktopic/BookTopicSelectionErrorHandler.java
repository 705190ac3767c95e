/*
 * Maps a Throwable input to the result of BookSelectionRequestFunction.toErrorState; input of any
 * other type fails the cast with ClassCastException.
 */
package com.evbetor.app.ui.booktopic;

import app.callback.ValueMapper;

public final class BookTopicSelectionErrorHandler implements ValueMapper {
    @Override
    public final Object apply(Object value) {
        return BookSelectionRequestFunction.toErrorState((Throwable) value);
    }
}
