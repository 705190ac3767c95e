package com.evbetor.app.ui.discount.explain;

import com.elritix.data.transform.ExceptionTransform;
import com.elritix.domain.exception.ResolvedErrorException;

/**
 * The error step of DiscountExplainViewModel's product fetch under the name its mapper
 * (ExplainObserveErrorMapper) calls: a failed fetch becomes an error state with the resolved
 * code and message, as ExplainObserveDisposable does for the stream itself.
 */
public final class DiscountExplainViewModel$observerData$disposable$1 {
    private DiscountExplainViewModel$observerData$disposable$1() {
    }

    public static ExplainState toErrorState(Throwable error) {
        ResolvedErrorException resolved = ExceptionTransform.INSTANCE.resolveError(error);
        return new DiscountExplainError(resolved.getCode(), resolved.getDesc());
    }
}
