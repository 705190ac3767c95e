/*
 * Maps a Throwable to a stream value, with kind picking the mapping. 0 hands it to the mapError
 * helper of the store-more view model. Any other value resolves the error once for its code and
 * once for its description, then wraps both in a ComponentResource whose second argument is null.
 */
package com.velverel.app.ui.bookstore.storemore;

import com.elritix.data.transform.ExceptionTransform;

import app.callback.ValueMapper;
import app.resource.ComponentResource;
import app.resource.ErrorState;

public final class StoreMoreErrorMapper implements ValueMapper {
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        int code = this.kind;
        Throwable it = (Throwable) obj;
        if (code == 0) {
            return StoreMoreViewModel$observerBookStoreMore$disposable$1.mapError(it);
        }
        int code2 = ExceptionTransform.INSTANCE.resolveError(it).getCode();
        String desc = ExceptionTransform.INSTANCE.resolveError(it).getDesc();
        return new ComponentResource(new ErrorState(code2, desc), null);
    }

    public StoreMoreErrorMapper(int code) {
        this.kind = code;
    }
}
