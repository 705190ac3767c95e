/*
 * Casts the input to Throwable and returns whatever mapErrorToResult builds from it; a
 * non-Throwable input throws ClassCastException.
 */
package com.evbetor.app.ui.discount.user;

import app.callback.ValueMapper;

public final class UserObserveErrorMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return DiscountUserViewModel$observerData$disposable$1.mapErrorToResult((Throwable) obj);
    }
}
