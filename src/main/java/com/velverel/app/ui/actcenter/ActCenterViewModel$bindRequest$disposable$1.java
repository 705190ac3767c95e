package com.velverel.app.ui.actcenter;

import app.resource.ComponentResource;
import app.resource.ErrorState;
import com.elritix.data.transform.ExceptionTransform;
import com.elritix.domain.exception.ResolvedErrorException;

/**
 * The act centre's error step, named as ActCenterErrorMapper calls it: a failed page becomes an
 * error resource with the server's code and text, as the fragment's own onErrorReturn does.
 */
final class ActCenterViewModel$bindRequest$disposable$1 {
    private ActCenterViewModel$bindRequest$disposable$1() {
    }

    static ComponentResource toErrorState(Throwable error) {
        ResolvedErrorException resolved = ExceptionTransform.INSTANCE.resolveError(error);
        return new ComponentResource(new ErrorState(resolved.getCode(), resolved.getDesc()), null);
    }
}
