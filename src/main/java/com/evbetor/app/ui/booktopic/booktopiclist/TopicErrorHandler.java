/*
 * Maps a Throwable input to whatever TopicViewModel$observertopic$disposable$1.errorToResult
 * returns for it; input that is not a Throwable fails the cast.
 */
package com.evbetor.app.ui.booktopic.booktopiclist;

import app.callback.ValueMapper;

public final class TopicErrorHandler implements ValueMapper {
    @Override
    public final Object apply(Object value) {
        return TopicViewModel$observertopic$disposable$1.errorToResult((Throwable) value);
    }
}
