/*
 * Passes the input, cast to Throwable, to toErrorState and returns its result, so any input that
 * is not a Throwable fails with ClassCastException.
 */
package com.evbetor.app.ui.discount.explain;

import app.callback.ValueMapper;

public final class ExplainObserveErrorMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return DiscountExplainViewModel$observerData$disposable$1.toErrorState((Throwable) obj);
    }
}
