package com.velverel.app.ui.bookstore.storemore;

import com.elritix.data.transform.ExceptionTransform;
import com.elritix.domain.exception.ResolvedErrorException;

/**
 * The store-more list's error step, named as StoreMoreErrorMapper (kind 0) calls it: a failed page
 * becomes an ErrorResult with the server's code and text, as BookStoreMoreRequestMapper's own
 * onErrorReturn does.
 */
final class StoreMoreViewModel$observerBookStoreMore$disposable$1 {
    private StoreMoreViewModel$observerBookStoreMore$disposable$1() {
    }

    static StoreMoreOption mapError(Throwable error) {
        ResolvedErrorException resolved = ExceptionTransform.INSTANCE.resolveError(error);
        return new ErrorResult(resolved.getCode(), resolved.getDesc());
    }
}
