package com.evbetor.app.ui.discount.user;

import com.elritix.data.transform.ExceptionTransform;
import com.elritix.domain.exception.ResolvedErrorException;

/**
 * The error step of DiscountUserViewModel's discount-detail fetch under the name its mapper
 * (UserObserveErrorMapper) calls: a failed fetch becomes an error state with the resolved code and
 * message, as the view model's own onErrorReturn does.
 */
public final class DiscountUserViewModel$observerData$disposable$1 {
    private DiscountUserViewModel$observerData$disposable$1() {
    }

    public static UserDiscountState mapErrorToResult(Throwable error) {
        ResolvedErrorException resolved = ExceptionTransform.INSTANCE.resolveError(error);
        return new DiscountUserError(resolved.getCode(), resolved.getDesc());
    }
}
