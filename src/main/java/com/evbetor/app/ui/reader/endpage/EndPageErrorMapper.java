/*
 * Casts its input to Throwable and turns it into an end-page error state via toErrorState.
 */
package com.evbetor.app.ui.reader.endpage;

import app.callback.ValueMapper;

public final class EndPageErrorMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return EndPageViewModelFetchEndPageBookDisposable1.toErrorState((Throwable) obj);
    }
}
