/*
 * Converts an error into an error state through
 * ActCenterViewModel$bindRequest$disposable$1.toErrorState; input that is not a Throwable fails
 * the cast.
 */
package com.velverel.app.ui.actcenter;

import app.callback.ValueMapper;

public final class ActCenterErrorMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return ActCenterViewModel$bindRequest$disposable$1.toErrorState((Throwable) obj);
    }
}
